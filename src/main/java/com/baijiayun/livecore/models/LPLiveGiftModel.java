package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPLiveGiftModel extends LPDataModel {
    @SerializedName("count")
    public int count;
    @SerializedName("gift_id")
    public String giftId;
    @SerializedName("user_id")
    public boolean userId;
    public int getCount() {
        return count;
    }
    public String getGiftId() {
        return giftId;
    }
    public boolean getUserId() {
        return userId;
    }
    public void setCount(int count) {
        this.count = count;
    }
}
