/*
 * Takes the PNG bytes emitted by ShareImgActivity.shareImage, hides the loading view, and has
 * Glide turn them into a File that ShareImageTarget then shares through the chosen channel.
 */
package com.nj.baijiayun.module_public.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.nj.baijiayun.module_common.widget.dialog.CommonShareDialog;

import java.io.File;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ShareBitmapObserver implements Observer<Object>{
    final ShareImgActivity activity;
    /**
     * Share channel the user tapped; ShareImageTarget reads it when it calls ShareHelper.
     */
    final CommonShareDialog.ShareItem shareItem;

    ShareBitmapObserver(ShareImgActivity activity, CommonShareDialog.ShareItem shareItem) {
        this.activity = activity;
        this.shareItem = shareItem;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object buffer) {
        activity.closeLoadV();
        // downloadOnly() makes Glide deliver a File, which ShareImageTarget needs for the local image path.
        RequestBuilder<File> builder = Glide.with(activity.getActivity())
                .downloadOnly();
        builder.load(buffer);
        builder.into(new ShareImageTarget(this));
    }

    @Override
    public void onError(Throwable e) {
        // On failure the loading view is hidden and nothing is shared.
        activity.closeLoadV();
    }

    @Override
    public void onComplete() {

    }
}
