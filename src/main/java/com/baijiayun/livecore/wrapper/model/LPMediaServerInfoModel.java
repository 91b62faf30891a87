package com.baijiayun.livecore.wrapper.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPMediaServerInfoModel {
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("rtc_type")
    public int rtcType;
    @SerializedName("web_rtcinfo")
    public WebRTCInfo webRTCInfo;
    @SerializedName("web_rtcsignal_url")
    public String webRTCSignalUrl;
    @SerializedName("cdn_domains")
    public CdnDomains cdnDomains;
    @SerializedName("up_link_type")
    public int upLinkType;
    @SerializedName("down_link_type")
    public int downLinkType;
    @SerializedName("down_link_server_list")
    public List<Object> downLinkServerList;
    public static class WebRTCInfo {
    }
    public static class CdnDomains {
    }
}
