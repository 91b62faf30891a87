/*
 * Gson model whose from key is read into an LPResRoomActiveUserModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomStuSpeakApplyModel extends LPResRoomModel {
    @SerializedName("from")
    public LPResRoomActiveUserModel from;
}
