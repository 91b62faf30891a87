/*
 * Gson model whose blocked_user_list array is read into LPUserModel entries; the array is null
 * when the key is absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPUserModel;

public class LPResRoomBlockedUserListMOdel extends LPResRoomModel {
    @SerializedName("blocked_user_list")
    public LPUserModel[] blockedUserList;
}
