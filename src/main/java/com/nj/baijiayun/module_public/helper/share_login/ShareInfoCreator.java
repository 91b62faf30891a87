/*
 * Rebuilds ShareInfo objects and arrays from a Parcel, as when ShareInfo arrives as an extra on
 * the image-share page.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareInfoCreator implements Parcelable.Creator<ShareInfo> {
    @Override
    public ShareInfo createFromParcel(Parcel source) {
        return new ShareInfo(source);
    }

    @Override
    public ShareInfo[] newArray(int size) {
        return new ShareInfo[size];
    }
}
