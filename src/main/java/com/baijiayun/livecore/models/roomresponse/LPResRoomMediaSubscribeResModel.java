package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomMediaSubscribeResModel extends LPResRoomModel {
    @SerializedName("play_user_id")
    public String playUserId;
    @SerializedName("code")
    public int code;
    @SerializedName("link_type")
    public int linkType;
    @SerializedName("udp")
    public String udp;
    @SerializedName("tcp")
    public String tcp;
    public static class LPMediaSubscribeResTCPModel {
        @SerializedName("pull")
        public String pull;
    }
}
