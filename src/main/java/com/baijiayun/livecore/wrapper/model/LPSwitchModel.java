/*
 * Gson model holding two ints, one index for TCP and one for UDP.
 */
package com.baijiayun.livecore.wrapper.model;

import com.google.gson.annotations.SerializedName;

public class LPSwitchModel {
    @SerializedName("tcp_index")
    public int tcpIndex;
    @SerializedName("udp_index")
    public int udpIndex;
}
