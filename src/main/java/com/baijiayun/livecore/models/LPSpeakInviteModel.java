/*
 * Gson-mapped speak invite naming its target in to, along with an int invite value.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPSpeakInviteModel extends LPDataModel {
    @SerializedName("to")
    public String to;
    @SerializedName("invite")
    public int invite;
}
