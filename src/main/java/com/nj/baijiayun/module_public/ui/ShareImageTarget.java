/*
 * Glide target for the screenshot file: when the file is ready it stores the file's path in the
 * activity's shareInfo and shares through the channel held by the parent observer, while cleared
 * and failed loads are only logged.
 */
package com.nj.baijiayun.module_public.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nj.baijiayun.logger.core.Logger;
import com.nj.baijiayun.module_public.helper.share_login.ShareHelper;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;

import java.io.File;

class ShareImageTarget extends CustomTarget<File> {
    final ShareBitmapObserver parent;

    ShareImageTarget(ShareBitmapObserver parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        Logger.debug("glideload onLoadCleared");
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Logger.debug("glideload onLoadFailed");
    }

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        Logger.debug("glideload onResourceReady");
        ShareInfo shareInfo = parent.activity.shareInfo;
        // With no shareInfo nothing is shared; setLocalImgPath runs before share so ShareHelper
        // receives the local path.
        if (shareInfo != null) {
            shareInfo.setLocalImgPath(resource.getPath());
            Activity activity = parent.activity.getActivity();
            ShareHelper.share(activity, parent.activity.shareInfo, parent.shareItem, null);
        }
    }
}
