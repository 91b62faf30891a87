package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResRoomGroupMemberModel extends LPResRoomModel {
    @SerializedName("groups")
    public List<Object> groups;
    public static class GroupItem {
    }
    public static class GroupMember {
        @SerializedName("user_num")
        public CharSequence userNum;
        @SerializedName("prev_group")
        public int prevGroup;
    }
}
