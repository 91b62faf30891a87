/*
 * Handles the reply to a one-to-one token request. On success its data is adapted by
 * DownloadListenerAdapter and passed to VideoPlayHelper.play together with a new handler from
 * ErrorHandlers. On failure the exception message is shown as a toast through the stored context.
 */
package com.nj.baijiayun.module_public.helper;

import android.content.Context;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_public.handler.ErrorHandlers;
import com.nj.baijiayun.module_public.helper.videoplay.DownloadListenerAdapter;
import com.nj.baijiayun.module_public.helper.videoplay.VideoPlayHelper;
import com.nj.baijiayun.module_public.helper.videoplay.response.OneToOneTokenResponse;

final class VideoPlayObserver extends ResultObserver<OneToOneTokenResponse> {

    final Context context;

    VideoPlayObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(OneToOneTokenResponse oneToOneTokenResponse) {

        VideoPlayHelper.play(DownloadListenerAdapter.adapt(oneToOneTokenResponse.getData()), ErrorHandlers.create());
    }

    @Override
    public void onError(Exception e) {
        ToastUtil.show(context, e.getMessage());
    }
}
