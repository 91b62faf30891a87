package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResLiveGiftBroadcastModel extends LPResRoomModel {
    @SerializedName("gift_list")
    public List<Object> giftList;
    public List<Object> getGiftList() {
        return giftList;
    }
}
