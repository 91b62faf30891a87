/*
 * Gson model of a revoke flag and the winning user, which stays null if absent.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAnswerRacerEndModel extends LPDataModel {
    @SerializedName("is_revoke")
    public boolean isRevoke;
    @SerializedName("winner")
    public LPUserModel winner;
}
