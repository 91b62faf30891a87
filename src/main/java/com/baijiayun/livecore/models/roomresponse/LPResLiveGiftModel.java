/*
 * Pairs an int result with the LPLiveGiftModel it refers to. result is 0 and giftModel is null
 * when their keys are missing.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPLiveGiftModel;
import com.google.gson.annotations.SerializedName;

public class LPResLiveGiftModel extends LPResRoomModel {
    @SerializedName("result")
    public int result;
    @SerializedName("gift_model")
    public LPLiveGiftModel giftModel;
    public int getResult() {
        return result;
    }
    public LPLiveGiftModel getGiftModel() {
        return giftModel;
    }
}
