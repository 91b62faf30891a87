package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResShelfUpdateModel extends LPResRoomModel {
    @SerializedName("shelf_ids")
    public String[] shelfIds;
    public String[] getShelfIds() {
        return shelfIds;
    }
}
