package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResRoomBlockedUserListMOdel extends LPResRoomModel {
    @SerializedName("blocked_user_list")
    public List<Object> blockedUserList;
}
