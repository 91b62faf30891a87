package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPIpAddress;
import com.google.gson.annotations.SerializedName;

public class LPResRoomMediaSubscribeResModel extends LPResRoomModel {
    @SerializedName("play_user_id")
    public String playUserId;
    @SerializedName("code")
    public int code;
    @SerializedName("link_type")
    public int linkType;
    @SerializedName("udp")
    public UdpAddress udp;
    @SerializedName("tcp")
    public TcpAddress tcp;
    public static class LPMediaSubscribeResTCPModel {
        @SerializedName("pull")
        public String pull;
    }
    public static class UdpAddress extends LPIpAddress {
        @SerializedName("ip_addr")
        public String ipAddr;
        @SerializedName("port")
        public int port;
    }
    public static class TcpAddress extends LPMediaSubscribeResTCPModel {
        @SerializedName("pull")
        public String pull;
        @SerializedName("tag")
        public String tag;
    }
}
