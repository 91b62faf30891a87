/*
 * Gson model of a timer message: action and type strings, current and total values and a start
 * time, each read from its snake_case key.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.google.gson.annotations.SerializedName;

public class LPBJTimerModel extends LPDataModel {
    @SerializedName("action")
    public String action;
    @SerializedName("current")
    public long current;
    @SerializedName("total")
    public long total;
    @SerializedName("type")
    public String type;
    @SerializedName("start_timer")
    public long startTimer;
}
