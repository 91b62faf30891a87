package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResRoomNoticeModel extends LPResRoomModel {
    @SerializedName("sticky_list")
    public List<Object> stickyList;
    @SerializedName("is_sticky")
    public boolean isSticky;
}
