/*
 * Adds to the player's video view a way to push a video size that is already known into its
 * renderer.
 */
package com.nj.baijiayun.sdk_player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.videoplayer.ui.bean.VideoSizeInfo;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

/**
 * The app's video view on the shared player; updateVideoSize hands a size known from another view
 * to this one's render.
 */
public class NjBjyVideoView extends BJYVideoView {

    public NjBjyVideoView(Context context) {
        super(context);
    }

    public NjBjyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateVideoSize(VideoSizeInfo info) {
        // Skips unknown sizes, meaning null or a width of zero or less, so an empty size never
        // reaches the renderer.
        if (info == null || info.getVideoWidth() <= 0) return;
        // Uses the same call as a live size change and passes the sample aspect ratio along.
        getBjyPlayerView().onVideoSizeChange(info.getVideoWidth(), info.getVideoHeight(), info.getVideoSarNum(), info.getVideoSarDen());
    }
}
