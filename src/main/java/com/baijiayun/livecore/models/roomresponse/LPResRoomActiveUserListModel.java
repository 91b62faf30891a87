/*
 * Maps the presenter id and the list of active users. The list field keeps the snake_case Java
 * name user_list.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResRoomActiveUserListModel extends LPResRoomModel {
    @SerializedName("presenter_id")
    public String presenterId;
    @SerializedName("user_list")
    public List<LPResRoomActiveUserModel> user_list;
}
