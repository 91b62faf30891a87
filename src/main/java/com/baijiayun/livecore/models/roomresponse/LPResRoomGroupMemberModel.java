/*
 * Gson model listing groups by id, each with its members; every member gives a user_num string and
 * a prev_group int.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResRoomGroupMemberModel extends LPResRoomModel {
    @SerializedName("groups")
    public List<GroupItem> groups;

    public static class GroupItem {
        @SerializedName("id")
        public int id;
        @SerializedName("members")
        public List<GroupMember> members;
    }

    public static class GroupMember {
        @SerializedName("user_num")
        public String userNum;
        /**
         * An int, so it reads as 0 when the message leaves it out.
         */
        @SerializedName("prev_group")
        public int prevGroup;
    }
}
