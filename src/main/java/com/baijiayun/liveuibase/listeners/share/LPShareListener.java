/*
 * Callbacks for sharing: fetch share data for an id and data type, handle a chosen share type, and
 * supply the share entries to show.
 */
package com.baijiayun.liveuibase.listeners.share;

import android.content.Context;

import java.util.ArrayList;

public interface LPShareListener {
    void getShareData(Context context, long id, int shareDataType);

    void onShareClicked(final Context context, int shareType);

    ArrayList<? extends LPShareModel> setShareList();
}
