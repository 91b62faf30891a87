/*
 * Wraps the broadcast gift_list of LPLiveGiftModel entries. The getter returns the stored list,
 * which is null when the key is absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPLiveGiftModel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResLiveGiftBroadcastModel extends LPResRoomModel {
    @SerializedName("gift_list")
    public List<LPLiveGiftModel> giftList;
    public List<LPLiveGiftModel> getGiftList() {
        return giftList;
    }
}
