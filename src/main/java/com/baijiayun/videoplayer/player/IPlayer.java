/*
 * The player layer drives an engine through this contract. A source is set and a surface attached,
 * then start, pause, seekTo and stop move the engine through PlayerStatus. Three listeners carry
 * status changes, event codes and error codes back out.
 */
package com.baijiayun.videoplayer.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;

/**
 * The media engine under BJYVideoPlayerImpl. Positions and durations are in milliseconds.
 */
public interface IPlayer {
    void setDataSource(VideoDataSourceHelper dataSource);

    void setSurface(Surface surface);

    /**
     * msec is the position to begin from; DefaultPlayer seeks there only when the start is queued
     * during preparation.
     */
    void start(int msec);

    void pause();

    void stop();

    void reset();

    void destroy();

    void seekTo(int msec);

    int getCurrentPosition();

    int getDuration();

    int getBufferedPercentage();

    PlayerStatus getPlayerState();

    boolean isPlaying();

    void setLooping(boolean looping);

    boolean isLooping();

    void setSpeed(float speed);

    /**
     * In DefaultPlayer this returns null after destroy.
     */
    MediaPlayer getMediaPlayer();

    void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setOnErrorEventListener(OnErrorEventListener listener);
}
