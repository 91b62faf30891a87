/*
 * Pairs a media type and a session string, which Gson reads and writes, with the RxJava Disposable
 * of the matching subscription.
 */
package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livecore.context.LPConstants.LPMediaType;
import com.google.gson.annotations.SerializedName;

import io.reactivex.disposables.Disposable;

public class LPMediaSubscribeCacheModel {
    @SerializedName("type")
    public LPMediaType type;
    /**
     * transient keeps Gson from writing or filling this field, so it is null after parsing and
     * must be set in code.
     */
    public transient Disposable subscriptionOfMediaSubscribe;
    @SerializedName("session")
    public String session;
}
