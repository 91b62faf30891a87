/*
 * Glide target that downloads the share image to a file and then starts the share. If the download
 * fails, it still shares using the parameters as they were. Both outcomes end in
 * ShareHelper.shareSDKShare with the same type and listener.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.graphics.drawable.Drawable;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;

import com.nj.baijiayun.module_common.constant.ShareType;

import java.io.File;

final class ShareFallbackTarget extends com.bumptech.glide.request.target.CustomTarget<File> {
    final ShareParams params;
    final ShareType shareType;
    final PlatActionListener listener;
    // Makes sure a failed load shares only once
    private boolean handled = false;

    ShareFallbackTarget(ShareParams params, ShareType shareType, PlatActionListener listener) {
        this.params = params;
        this.shareType = shareType;
        this.listener = listener;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // Without this guard, a repeated failure callback would start a second share.
        if (!handled) {
            this.handled = true;
            ShareHelper.shareSDKShare(shareType, params, listener);
        }
    }

    @Override
    public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
        // The downloaded file's path goes into params before sharing, so the share carries the
        // local file.
        ShareHelper.setImagePath(params, resource.getPath(), 2);
        ShareHelper.shareSDKShare(shareType, params, listener);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
