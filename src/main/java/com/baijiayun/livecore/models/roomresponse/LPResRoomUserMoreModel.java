/*
 * Gson model whose user_list is read into LPUserModel entries, null when the key is absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPUserModel;
import java.util.List;

public class LPResRoomUserMoreModel extends LPResRoomModel {
    @SerializedName("user_list")
    public List<LPUserModel> userList;
}
