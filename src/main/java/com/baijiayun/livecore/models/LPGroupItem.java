/*
 * One group in a room: its id, member list, member count, whether it is current, and the group's
 * server-side info.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LPGroupItem extends LPDataModel {
    /**
     * When user_model_list is present, Gson puts in a list of its own. The copy-on-write list only
     * remains when the key is absent or the item is made in code.
     */
    @SerializedName("user_model_list")
    public List<LPUserModel> userModelList = new CopyOnWriteArrayList<>();
    @SerializedName("id")
    public int id;
    @SerializedName("group_item_model")
    public LPResRoomGroupInfoModel.GroupItem groupItemModel;
    @SerializedName("count")
    public int count;
    @SerializedName("is_curr")
    public boolean isCurr;

    public LPGroupItem() {
    }

    /**
     * Sets only the id. The list starts empty, count is 0 and isCurr is false.
     */
    public LPGroupItem(int id) {
        this.id = id;
    }
}
