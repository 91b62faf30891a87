/*
 * Gift count, gift id and a boolean userId, filled by Gson or copied from the giftModel of a send
 * reply.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftModel;

import com.google.gson.annotations.SerializedName;

public class LPLiveGiftModel extends LPDataModel {
    @SerializedName("count")
    public int count;
    /**
     * Boxed, so it is null rather than 0 when gift_id is absent.
     */
    @SerializedName("gift_id")
    public Integer giftId;
    @SerializedName("user_id")
    public boolean userId;
    public LPLiveGiftModel() {
    }

    /** The gift of a send reply. */
    public LPLiveGiftModel(LPResLiveGiftModel reply) {
        // With no giftModel, the fields keep their defaults of count 0, giftId null and userId
        // false. A null reply throws NullPointerException.
        if (reply.giftModel != null) {
            count = reply.giftModel.count;
            giftId = reply.giftModel.giftId;
            userId = reply.giftModel.userId;
        }
    }

    public int getCount() {
        return count;
    }
    public Integer getGiftId() {
        return giftId;
    }
    public boolean getUserId() {
        return userId;
    }
    /**
     * count is the only field with a setter here.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
