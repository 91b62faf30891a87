/*
 * Gson model of the media server settings that LPAVManager.init receives. It holds the room id,
 * RTC type, WebRTC info and signal URL, CDN domains, up and down link types and the down link
 * server list.
 */
package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPLoginModel;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class LPMediaServerInfoModel {
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("rtc_type")
    public int rtcType;
    /**
     * Gson fills an Object-typed map with its generic types, for example Double for every JSON
     * number and nested maps for JSON objects.
     */
    @SerializedName("web_rtcinfo")
    public Map<String, Object> webRTCInfo;
    @SerializedName("web_rtcsignal_url")
    public String webRTCSignalUrl;
    /**
     * A TreeMap keeps the CDN entries sorted by their Integer key, so iteration runs from the
     * lowest key upward.
     */
    @SerializedName("cdn_domains")
    public TreeMap<Integer, LPLoginModel.LPNetworkCDN> cdnDomains;
    @SerializedName("up_link_type")
    public LPConstants.LPLinkType upLinkType;
    @SerializedName("down_link_type")
    public LPConstants.LPLinkType downLinkType;
    @SerializedName("down_link_server_list")
    public ArrayList<LPIpAddress> downLinkServerList;
    public static class WebRTCInfo {
    }
    public static class CdnDomains {
    }
}
