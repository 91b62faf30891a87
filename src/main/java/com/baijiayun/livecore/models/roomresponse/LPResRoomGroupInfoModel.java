/*
 * Gson model of an array of groups, each with an int id, a name, a color and an add_group flag.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomGroupInfoModel extends LPResRoomModel {
    @SerializedName("groups")
    public GroupItem[] groups;

    /**
     * Builds an item with only the id set; name and color stay null and addGroup false, whatever
     * this instance holds.
     */
    public GroupItem newGroupItem(int id) {
        GroupItem item = new GroupItem();
        item.id = id;
        return item;
    }

    public static class GroupItem {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("color")
        public String color;
        @SerializedName("add_group")
        public boolean addGroup;
    }
}
