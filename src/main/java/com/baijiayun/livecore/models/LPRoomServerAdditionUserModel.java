/*
 * Gson-mapped user entry with id, group, number and user type; groupId reads as 0 when the JSON
 * leaves it out.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.google.gson.annotations.SerializedName;

public class LPRoomServerAdditionUserModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("number")
    public String number;
    @SerializedName("type")
    public LPUserType type;
}
