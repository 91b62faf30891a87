/*
 * Result callback for the protocol text request that switches to the UI thread before filling the
 * ProtocolActivity's detailView or showing an error toast, so it can be invoked from any thread.
 * The activity reference is held for as long as the observer lives.
 */
package com.nj.baijiayun.module_public.ui;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_public.helper.RichTextHelper;

/**
 * Shows the protocol's HTML text in the page, on the main thread.
 */
class ProtocolContentObserver extends ResultObserver<HttpResult<String>> {
    final ProtocolActivity activity;

    ProtocolContentObserver(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        activity.runOnUiThread(() -> RichTextHelper.createRichText(result.getData()).into(activity.detailView));
    }

    @Override
    public void onError(Exception e) {
        activity.runOnUiThread(() -> ToastUtil.show(activity, e.getMessage()));
    }
}
