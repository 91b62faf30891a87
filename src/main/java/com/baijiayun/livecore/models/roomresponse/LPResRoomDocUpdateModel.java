package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomDocUpdateModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public boolean docId;
    @SerializedName("doc_update_extra_model")
    public String docUpdateExtraModel;
}
