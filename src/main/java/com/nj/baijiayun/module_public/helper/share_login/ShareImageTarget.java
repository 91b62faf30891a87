/*
 * Glide target that waits for the share image to be saved as a file, puts the file's path into the
 * share parameters, and then starts the share through ShareHelper.shareSDKShare. The clear and
 * failure callbacks only write a log line.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.graphics.drawable.Drawable;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;

import com.nj.baijiayun.logger.core.Logger;
import com.nj.baijiayun.module_common.constant.ShareType;

import java.io.File;

class ShareImageTarget extends com.bumptech.glide.request.target.CustomTarget<File> {
    final ShareHelper shareHelper;
    final ShareParams params;
    final ShareType shareType;
    final PlatActionListener listener;

    ShareImageTarget(ShareHelper shareHelper, ShareParams params, ShareType shareType, PlatActionListener listener) {
        this.shareHelper = shareHelper;
        this.params = params;
        this.shareType = shareType;
        this.listener = listener;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        Logger.log("glideload onLoadCleared");
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // No share is started here, so the listener is not called when the image cannot be loaded.
        Logger.log("glideload onLoadFailed");
    }

    @Override
    public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
        Logger.log("glideload onResourceReady");
        // The path must be set before the share call, because the share uses these same params.
        params.setImagePath(resource.getPath());
        ShareHelper.shareSDKShare(shareType, params, listener);
    }
}
