/*
 * Gson-mapped result telling whether room chat is forbidden and which forbid type applies.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

import com.google.gson.annotations.SerializedName;

public class LPRoomForbidChatResult extends LPDataModel {
    @SerializedName("is_forbid")
    public boolean isForbid;
    @SerializedName("type")
    public LPConstants.LPForbidChatType type;
}
