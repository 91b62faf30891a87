/*
 * Copies a MediaPlayer's video size, position and duration into public fields for a debug string.
 * With a null player every field stays 0. If a query throws IllegalStateException, the fields read
 * before it keep their values and the rest stay 0.
 */
package com.baijiayun.constant;

import android.media.MediaPlayer;

/**
 * What the media engine reports about the current source, for a debug display.
 */
public class MediaPlayerDebugInfo {
    public int videoWidth;
    public int videoHeight;
    public int currentPosition;
    public int duration;

    public MediaPlayerDebugInfo(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) return;
        try {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
        } catch (IllegalStateException ignored) {
            // no source prepared
        }
    }

    @Override
    public String toString() {
        return "video " + videoWidth + "x" + videoHeight + ", " + currentPosition + "/" + duration + " ms";
    }
}
