package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResRoomVideoResolutionChangeModel extends LPResRoomModel {
    @SerializedName("user_id")
    public CharSequence userId;
    @SerializedName("definitions")
    public List<Object> definitions;
}
