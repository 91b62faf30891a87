/*
 * Remembers the last video size the player reported, in a static field so it outlives any single
 * view. setupVideoView connects a view's size reports to that field. needsVideoSizeUpdate compares
 * a player view's own size with it, and a caller that gets true can pass getVideoSize to
 * NjBjyVideoView.updateVideoSize.
 */
package com.nj.baijiayun.sdk_player.helper;

import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.baijiayun.videoplayer.ui.bean.VideoSizeInfo;
import com.baijiayun.videoplayer.ui.widget.NjPlayerView;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

/**
 * Keeps the shared player's video size across the views it moves between (floating window, full
 * screen): each view set up here reports the sizes it gets, and a view that missed them is given
 * the last one.
 */
public class PlayerViewHelper {
    private static VideoSizeInfo videoSize;

    public static void setupVideoView(NjBjyVideoView videoView) {
        VideoPlayActivity.resetRenderTypeTexture(videoView);
        ((NjPlayerView) videoView.getBjyPlayerView()).setOnVideoSizeListener(info -> {
            try {
                // Stores a copy, so later changes to the reported object don't alter the saved
                // size. If cloning is refused, the old size stays.
                videoSize = (VideoSizeInfo) info.clone();
            } catch (CloneNotSupportedException ignored) {
            }
        });
    }

    public static VideoSizeInfo getVideoSize() {
        return videoSize;
    }

    public static boolean needsVideoSizeUpdate(NjPlayerView playerView) {
        // No size has been reported yet, so there is nothing to apply.
        if (videoSize == null) return false;
        VideoSizeInfo own = playerView.getVideoSizeInfo();
        // Only width and height are compared; the aspect-ratio parts are not.
        return own.getVideoWidth() != videoSize.getVideoWidth() || own.getVideoHeight() != videoSize.getVideoHeight();
    }
}
