/*
 * Handles the share-template response: on success the list from getData becomes the banner's
 * images and the banner is started, and on failure the exception message is shown as a toast.
 */
package com.nj.baijiayun.module_public.ui;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_public.bean.response.ShareTemplateResponse;

class ShareTemplateCallback extends ResultObserver<ShareTemplateResponse>{
    final ShareImgActivity activity;

    ShareTemplateCallback(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(ShareTemplateResponse data) {
        activity.banner.setImages(data.getData());
        activity.banner.start();
    }

    @Override
    public void onError(Exception e) {
        ToastUtil.show(activity.getActivity(), e.getMessage());
    }
}
