package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomGroupMemberModel extends LPResRoomModel {
    @SerializedName("groups")
    public GroupItem[] groups;
    public static class GroupItem {
    }
    public static class GroupMember {
        @SerializedName("user_num")
        public String userNum;
        @SerializedName("prev_group")
        public int prevGroup;
    }
}
