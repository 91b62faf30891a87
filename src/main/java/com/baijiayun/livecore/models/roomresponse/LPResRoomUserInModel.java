/*
 * Gson model of one LPUserModel under user; getUser returns that field as is, and the class can be
 * used as an IUserInModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserInModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomUserInModel extends LPResRoomModel implements IUserInModel {
    @SerializedName("user")
    public LPUserModel user;
    public LPUserModel getUser() {
        return user;
    }
}
