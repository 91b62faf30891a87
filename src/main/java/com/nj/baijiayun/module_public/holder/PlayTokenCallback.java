/*
 * Handles the reply to a playback token request started from a course row. Either way, the loading
 * dialog shown by the caller is dismissed. On success the token is handed on to start playback for
 * the given course type. On failure the exception message is shown as a toast.
 */
package com.nj.baijiayun.module_public.holder;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.widget.dialog.IosLoadingDialog;
import com.nj.baijiayun.module_public.helper.videoplay.VideoPlayHelper;
import com.nj.baijiayun.module_public.helper.videoplay.response.PlayTokenResponse;

class PlayTokenCallback extends ResultObserver<PlayTokenResponse> {
    final PublicCourseHolder holder;
    final IosLoadingDialog dialog;
    final int courseType;

    PlayTokenCallback(PublicCourseHolder holder, IosLoadingDialog loadingDialog, int courseType) {
        this.holder = holder;
        this.dialog = loadingDialog;
        this.courseType = courseType;
    }

    @Override
    public void onSuccess(PlayTokenResponse data) {
        // Dismissed first on both paths so the spinner never outlives the request.
        dialog.dismiss();
        // Pairs the token with the course type captured when the request was made.
        VideoPlayHelper.play(data.getData(), courseType);
    }

    @Override
    public void onError(Exception ex) {
        dialog.dismiss();
        ToastUtil.show(holder.getContext(), ex.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
