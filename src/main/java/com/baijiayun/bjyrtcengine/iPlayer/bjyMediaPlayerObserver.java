/*
 * Callbacks bjyMediaPlayer sends from its MediaPlayer listeners: playback errors, preparation done
 * (by then playback has already started) and new video sizes.
 */
package com.baijiayun.bjyrtcengine.iPlayer;

public interface bjyMediaPlayerObserver {
    void onError(int what, int extra);

    void onPrepared();

    void onVideoSizeChanged(int width, int height);
}
