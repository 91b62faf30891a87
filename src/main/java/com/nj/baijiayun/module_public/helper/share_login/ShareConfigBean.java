/*
 * Parcelable holder for a share platform's app id and secret, so the pair can travel in an Intent
 * or Bundle.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A share platform's key pair (app id and secret), passed along in a bundle.
 */
public class ShareConfigBean implements Parcelable {
    public static final Parcelable.Creator<ShareConfigBean> CREATOR = new ShareConfigBeanCreator();

    private String appId;
    private String appSecret;

    public ShareConfigBean(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * Reads in the same order writeToParcel writes, appId then appSecret; adding a field means
     * changing both methods.
     */
    ShareConfigBean(Parcel in) {
        appId = in.readString();
        appSecret = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appSecret);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are set.
        return 0;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
