package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomLoginModel extends LPResRoomModel {
    @SerializedName("code")
    public String code;
    @SerializedName("switch_class")
    public int switchClass;
    @SerializedName("link_type")
    public int linkType;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("started")
    public boolean started;
    @SerializedName("teacher_switchable")
    public int teacherSwitchable;
}
