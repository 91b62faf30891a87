/*
 * Gson model whose user key is read into an LPResRoomActiveUserModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomUserUpdateModel extends LPResRoomModel {
    @SerializedName("user")
    public LPResRoomActiveUserModel user;
}
