/*
 * Rebuilds ShareConfigBean objects and arrays from a Parcel, so the bean can travel through
 * Android Intents and Bundles.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareConfigBeanCreator implements Parcelable.Creator<ShareConfigBean> {
    @Override
    public ShareConfigBean createFromParcel(Parcel source) {
        return new ShareConfigBean(source);
    }

    @Override
    public ShareConfigBean[] newArray(int size) {
        return new ShareConfigBean[size];
    }
}
