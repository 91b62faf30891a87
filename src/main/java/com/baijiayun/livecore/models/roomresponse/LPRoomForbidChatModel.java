/*
 * Gson model of a chat ban: a long duration, the from and to users, and a class id.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IForbidChatModel;
import com.google.gson.annotations.SerializedName;

public class LPRoomForbidChatModel extends LPResRoomModel implements IForbidChatModel {
    @SerializedName("duration")
    public long duration;
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("to")
    public LPUserModel to;
    @SerializedName("class_id")
    public String classId;
    /**
     * Returns the to user as an IUserModel, null when to was absent.
     */
    public com.baijiayun.livecore.models.imodels.IUserModel getForbidUser() {
        return to;
    }
    public long getDuration() {
        return duration;
    }
}
