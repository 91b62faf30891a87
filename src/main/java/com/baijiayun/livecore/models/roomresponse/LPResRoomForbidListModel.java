/*
 * Gson model whose user_list is read into LPForbidUserModel entries; the list is null when the key
 * is missing.
 */
package com.baijiayun.livecore.models.roomresponse;

import java.util.List;
import com.baijiayun.livecore.models.LPForbidUserModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomForbidListModel extends LPResRoomModel {
    @SerializedName("user_list")
    public List<LPForbidUserModel> userList;
}
