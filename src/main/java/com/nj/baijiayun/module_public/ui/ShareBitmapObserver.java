package com.nj.baijiayun.module_public.ui;

import com.bumptech.glide.c_2;
import com.bumptech.glide.k_2;
import com.nj.baijiayun.module_common.widget.dialog.CommonShareDialog;

import java.io.File;

/**
 * Takes the PNG bytes from ShareImgActivity.shareImage and has Glide write them to a file before
 * sharing.
 */
class ShareBitmapObserver implements i.a.y<Object>{
    final ShareImgActivity activity;
    final CommonShareDialog.ShareItem shareItem;

    ShareBitmapObserver(ShareImgActivity activity, CommonShareDialog.ShareItem shareItem) {
        this.activity = activity;
        this.shareItem = shareItem;
    }

    @Override
    public void onSubscribe(i.a.b.c_2 d) {

    }

    @Override
    public void onNext(Object buffer) {
        // The loading view is closed on both success and error, so it never stays up after the
        // capture finishes.
        activity.closeLoadV();
        // d() makes Glide deliver a File, which ShareImageTarget needs for the local image path.
        k_2<File> builder = c_2.a(activity.getActivity())
                .d();
        builder.a(buffer);
        builder.a(new ShareImageTarget(this));
    }

    @Override
    public void onError(Throwable e) {
        activity.closeLoadV();
    }

    @Override
    public void onComplete() {

    }
}
