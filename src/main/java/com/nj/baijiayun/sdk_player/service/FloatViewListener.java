/*
 * Reacts to the floating player window's lifecycle events. A tag stored on the float view under
 * the plv_video id records whether the last event was a show (true) or a hide (false), and null
 * means the window has never been shown. The first show sets up the video view, and any show after
 * a hide resumes playback and resizes the video. createdResult calls the dismiss callback whenever
 * overlay permission is granted.
 */
package com.nj.baijiayun.sdk_player.service;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baijiayun.videoplayer.ui.widget.NjPlayerView;
import com.nj.baijiayun.sdk_player.R;
import com.nj.baijiayun.sdk_player.helper.PlayerViewHelper;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

final class FloatViewListener implements com.lzf.easyfloat.interfaces.OnFloatCallbacks {
    final Activity activity;
    final BjyBackGroupService.FloatDismissCallback dismissCallback;

    FloatViewListener(Activity activity, BjyBackGroupService.FloatDismissCallback dismissCallback) {
        this.activity = activity;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void createdResult(boolean isCreated, String msg, View view) {
        // Only permission is checked: isCreated and msg are ignored, so the callback can run even
        // if creation failed.
        if (com.lzf.easyfloat.permission.PermissionUtils.checkPermission(activity)) {
            BjyBackGroupService.FloatDismissCallback callback = this.dismissCallback;
            if (callback != null) {
                callback.onFloatDismissed();
            }
        }
    }

    @Override
    public void touchEvent(View view, MotionEvent motionEvent) {

    }

    @Override
    public void drag(View view, MotionEvent motionEvent) {

    }

    @Override
    public void hide(View view) {
        // Marks the window hidden, so the next show resumes playback and resizes the video.
        view.setTag(R.id.plv_video, false);
    }

    @Override
    public void show(View view) {
        Object tagIsLastFromShow = view.getTag(R.id.plv_video);
        NjBjyVideoView playerView = view.findViewById(R.id.plv_video);
        // Null only before the first show, since hide and show always store a Boolean.
        if (tagIsLastFromShow == null) {
            PlayerViewHelper.setupVideoView(playerView);
        }
        //恢复播放状态
        if ((tagIsLastFromShow == null || !((Boolean) tagIsLastFromShow)) && !playerView.getPlayer().isPlaying()) {
            playerView.play();
        }
        // Resizes when the helper asks for it, on the first show, or on a return from hide.
        if (PlayerViewHelper.needsVideoSizeUpdate(((NjPlayerView) playerView.getBjyPlayerView())) || tagIsLastFromShow == null || !(((Boolean) tagIsLastFromShow))) {
            Log.d("tagIsLastFromShow", "result" + PlayerViewHelper.needsVideoSizeUpdate(((NjPlayerView) playerView.getBjyPlayerView())));
            playerView.updateVideoSize(PlayerViewHelper.getVideoSize());
        }

        // Set only after the work above, so the checks earlier in this method saw the previous
        // state.
        view.setTag(R.id.plv_video, true);
    }

    @Override
    public void dragEnd(View view) {

    }

    @Override
    public void dismiss() {

    }
}
