package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

public class LPIpAddress extends LPDataModel {
    @SerializedName("ip_addr")
    public String ipAddr;
    @SerializedName("port")
    public int port;
}
