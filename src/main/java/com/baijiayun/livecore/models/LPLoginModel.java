/*
 * Login reply listing the chat and room servers, their parent servers and proxy lists, the
 * downlink servers, WebRTC settings and signal url, CDN domains, and the logged-in user with their
 * id and ip. Every field comes straight from Gson. The two nested subclasses add nothing to the
 * LPMediaServerInfoModel types they extend.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LPLoginModel extends LPDataModel {
    @SerializedName("chat_server")
    public LPIpAddress chatServer;
    @SerializedName("parent_chat_server")
    public LPIpAddress parentChatServer;
    @SerializedName("chat_server_proxy_list")
    public List<LPIpAddress> chatServerProxyList;
    @SerializedName("parent_room_server")
    public LPIpAddress parentRoomServer;
    @SerializedName("room_server")
    public LPIpAddress roomServer;
    @SerializedName("room_server_proxy_list")
    public List<LPIpAddress> roomServerProxyList;
    /**
     * This is a long here, while the nested user and the other models keep user ids as strings.
     */
    @SerializedName("user_id")
    public long userId;
    /**
     * Values are plain Objects, so JSON numbers arrive as Double and JSON objects as maps.
     */
    @SerializedName("web_rtcinfo")
    public Map<String, Object> webRTCInfo;
    @SerializedName("web_rtcsignal_url")
    public String webRTCSignalUrl;
    /**
     * Gson turns each JSON key into an Integer, and the TreeMap keeps them in ascending numeric
     * order, so keys "10", "2" and "1" iterate as 1, 2, 10.
     */
    @SerializedName("cdn_domains")
    public TreeMap<Integer,LPNetworkCDN> cdnDomains;
    @SerializedName("downlink_server_list")
    public ArrayList<LPIpAddress> downlinkServerList;
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("user_ip")
    public String userIp;
    public static class LPNetworkCDN {
        @SerializedName("push")
        public String push;
        @SerializedName("pull")
        public String pull;
    }
    public static class WebRTCInfo extends com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel.WebRTCInfo {
    }
    public static class CdnDomains extends com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel.CdnDomains {
    }
}
