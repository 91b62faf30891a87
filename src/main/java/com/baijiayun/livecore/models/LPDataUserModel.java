/*
 * Pairs a user id with a full LPUserModel, read from the user_id and user keys.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDataUserModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user")
    public LPUserModel user;
}
