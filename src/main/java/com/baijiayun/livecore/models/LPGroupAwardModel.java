package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPGroupAwardModel extends LPDataModel {
    @SerializedName("group_id")
    public int groupId;
}
