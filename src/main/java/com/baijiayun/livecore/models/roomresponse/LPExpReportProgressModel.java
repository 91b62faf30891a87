/*
 * Adds a status int and a url to LPResRoomModel. They are 0 and null when absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPExpReportProgressModel extends LPResRoomModel {
    @SerializedName("status")
    public int status;
    @SerializedName("url")
    public String url;
}
