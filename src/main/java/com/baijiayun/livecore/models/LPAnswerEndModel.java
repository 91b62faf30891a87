/*
 * Gson model of is_revoke and time_end; absent keys leave false and 0.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAnswerEndModel extends LPDataModel {
    @SerializedName("is_revoke")
    public boolean isRevoke;
    @SerializedName("time_end")
    public long timeEnd;
}
