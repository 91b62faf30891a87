package com.baijiayun.livecore.wrapper.model;

import com.google.gson.annotations.SerializedName;

public class LPMediaSubscribeCacheModel {
    @SerializedName("type")
    public int type;
    @SerializedName("subscription_of_media_subscribe")
    public SubscriptionOfMediaSubscribe subscriptionOfMediaSubscribe;
    @SerializedName("session")
    public String session;
    public static class SubscriptionOfMediaSubscribe {
        @SerializedName("disposed")
        public boolean disposed;
        public boolean isDisposed() {
            return disposed;
        }
        public void dispose() {
            
        }
    }
}
