/*
 * A Gson model that carries a single address in url.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

public class LPIpAddress extends LPDataModel {
    @SerializedName("url")
    public String url;
}
