package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.google.gson.annotations.SerializedName;

public class LPMediaSubscribeCacheModel {
    @SerializedName("type")
    public LPUserType type;
    @SerializedName("subscription_of_media_subscribe")
    public Disposable subscriptionOfMediaSubscribe;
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
    public static class Disposable {
        @SerializedName("disposed")
        public boolean disposed;
        public boolean isDisposed() {
            return disposed;
        }
        public void dispose() {
            
        }
    }
}
