package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

public class LPSpeakInviteModel extends LPDataModel {
    @SerializedName("to")
    public String to;
    @SerializedName("invite")
    public int invite;
}
