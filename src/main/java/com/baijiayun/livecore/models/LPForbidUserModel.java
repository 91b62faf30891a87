/*
 * Forbids a user, pairing the user id with a duration that is 0 when absent.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPForbidUserModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("duration")
    public long duration;
}
