package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomGroupInfoModel extends LPResRoomModel {
    @SerializedName("groups")
    public GroupItem[] groups;
    public void newGroupItem(int p0) {
        
    }
    public static class GroupItem {
    }
}
