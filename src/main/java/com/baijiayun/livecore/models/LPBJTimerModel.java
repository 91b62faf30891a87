package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPBJTimerModel extends LPDataModel {
    @SerializedName("action")
    public String action;
    @SerializedName("current")
    public long current;
    @SerializedName("total")
    public long total;
    @SerializedName("type")
    public int type;
    @SerializedName("start_timer")
    public long startTimer;
}
