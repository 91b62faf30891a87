/*
 * Gson fills user from "user" and userCount from "user_count"; userCount stays 0 when the field is
 * missing.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.playback.bean.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

/**
 * user_in, user_out and user_count_change.
 */
public class LPResRoomUserListModel extends LPResRoomModel {
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("user_count")
    public int userCount;
}
