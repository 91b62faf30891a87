/*
 * A server endpoint made of a host address, port, tag, url and a combined host:port string.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPIpAddress extends LPDataModel {
    @SerializedName("ip_addr")
    public String ipAddr;
    @SerializedName("tag")
    public String tag;
    @SerializedName("all")
    public String all;
    @SerializedName("port")
    public int port;
    @SerializedName("url")
    public String url;
    public LPIpAddress() {
    }

    /**
     * all is built here, so ("host", 80) gives "host:80" and a null ipAddr gives "null:80". Models
     * read by Gson take all from the JSON instead.
     */
    public LPIpAddress(String ipAddr, int port) {
        this.ipAddr = ipAddr;
        this.port = port;
        this.all = ipAddr + ":" + port;
    }

    public String getAll() {
        return all;
    }
}
