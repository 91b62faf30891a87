/*
 * Gson model with a sticky_list of LPMessageModel entries and an is_sticky flag, which is false
 * when absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPMessageModel;
import java.util.List;

public class LPResRoomNoticeModel extends LPResRoomModel {
    @SerializedName("sticky_list")
    public List<LPMessageModel> stickyList;
    @SerializedName("is_sticky")
    public boolean isSticky;
}
