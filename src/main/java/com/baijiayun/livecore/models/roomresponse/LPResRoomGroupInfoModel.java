package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResRoomGroupInfoModel extends LPResRoomModel {
    @SerializedName("groups")
    public List<Object> groups;
    public void newGroupItem(int p0) {
        
    }
    public static class GroupItem {
    }
}
