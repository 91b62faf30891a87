/*
 * Gson model with session, ip and tag strings and an int port, which reads 0 when absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomMediaPublishResModel extends LPResRoomModel {
    @SerializedName("session")
    public String session;
    @SerializedName("ip")
    public String ip;
    @SerializedName("tag")
    public String tag;
    @SerializedName("port")
    public int port;
}
