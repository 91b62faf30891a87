/*
 * Gson model of a subscribe reply: play user id, int code, link type, and UDP and TCP address
 * objects.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPIpAddress;
import com.google.gson.annotations.SerializedName;

public class LPResRoomMediaSubscribeResModel extends LPResRoomModel {
    @SerializedName("play_user_id")
    public String playUserId;
    @SerializedName("code")
    public int code;
    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;
    @SerializedName("udp")
    public UdpAddress udp;
    /**
     * TcpAddress extends LPMediaSubscribeResTCPModel, so Gson fills both pull and tag from the one
     * tcp object.
     */
    @SerializedName("tcp")
    public TcpAddress tcp;
    public static class LPMediaSubscribeResTCPModel {
        @SerializedName("pull")
        public String pull;
    }
    /**
     * Adds nothing to LPIpAddress; udp takes whatever fields that class declares.
     */
    public static class UdpAddress extends LPIpAddress {
    }
    public static class TcpAddress extends LPMediaSubscribeResTCPModel {
        @SerializedName("tag")
        public String tag;
    }
}
