/*
 * Gson model of a login reply: an int code, switch_class and teacher_switchable ints, an
 * LPLinkType, a group id and a started flag. Missing ints read as 0, the flag as false and the
 * link type as null.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.google.gson.annotations.SerializedName;

public class LPResRoomLoginModel extends LPResRoomModel {
    @SerializedName("code")
    public int code;
    @SerializedName("switch_class")
    public int switchClass;
    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("started")
    public boolean started;
    @SerializedName("teacher_switchable")
    public int teacherSwitchable;
}
