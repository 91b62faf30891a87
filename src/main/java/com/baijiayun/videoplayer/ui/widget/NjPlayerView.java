/*
 * Extends BJYPlayerView's size callback. The parent handles the size first, then the four values
 * are copied into one VideoSizeInfo held for the life of the view. The listener, if any, is told
 * about it.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.videoplayer.ui.bean.VideoSizeInfo;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

/**
 * A BJYPlayerView that keeps the last video size it was given and tells a listener of each new
 * one, so a player moved to another view can hand the size on.
 */
public class NjPlayerView extends BJYPlayerView {
    /**
     * This single instance is overwritten on every size change. The listener and getVideoSizeInfo
     * share the same object, so a caller that needs an older size must copy it.
     */
    private final VideoSizeInfo videoSizeInfo = new VideoSizeInfo();
    private OnVideoSizeListener videoSizeListener;

    public NjPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onVideoSizeChange(int videoWidth, int videoHeight, int videoSarNum, int videoSarDen) {
        // super runs first, so the parent's own handling of the size is unchanged.
        super.onVideoSizeChange(videoWidth, videoHeight, videoSarNum, videoSarDen);
        videoSizeInfo.setVideoWidth(videoWidth);
        videoSizeInfo.setVideoHeight(videoHeight);
        videoSizeInfo.setVideoSarNum(videoSarNum);
        videoSizeInfo.setVideoSarDen(videoSarDen);
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSize(videoSizeInfo);
        }
    }

    public VideoSizeInfo getVideoSizeInfo() {
        return videoSizeInfo;
    }

    public void setOnVideoSizeListener(OnVideoSizeListener listener) {
        // Holds one listener. A new one replaces the old, and null stops the calls.
        videoSizeListener = listener;
    }

    public interface OnVideoSizeListener {
        void onVideoSize(VideoSizeInfo info);
    }
}
