/*
 * Group award message that keeps group_id and group as two separate ints, alongside the group
 * name.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPGroupAwardModel extends LPDataModel {
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("group")
    public int group;
    @SerializedName("group_name")
    public String groupName;
}
