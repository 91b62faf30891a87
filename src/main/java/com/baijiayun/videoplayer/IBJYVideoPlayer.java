/*
 * Declares the player contract: binding a BJYPlayerView, choosing an online or local source,
 * transport control, listener registration and playback options. Because it extends
 * LifecycleObserver, VideoPlayerFactory.Builder can pass an instance straight to
 * Lifecycle.addObserver. The Builder applies background audio, looping, preferred definitions,
 * break-point memory and user info through these methods right after creating the player and
 * before returning it.
 */
package com.baijiayun.videoplayer;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import com.baijiayun.constant.MediaPlayerDebugInfo;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnBufferedUpdateListener;
import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerReportListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.listeners.OnTokenInvalidListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

/**
 * 视频播放类
 */

public interface IBJYVideoPlayer extends LifecycleObserver {

    /**
     * A view for this call can be made with VideoPlayerFactory.createPlayerView.
     */
    void bindPlayerView(BJYPlayerView playerView);

    /**
     * @param videoId 视频id
     * @param token   视频token
     */
    void setupOnlineVideoWithId(long videoId, String token);

    /**
     * @param videoId 视频id
     * @param token   视频token
     * @param secret  视频secret
     */
    void setupOnlineVideoWithId(long videoId, String token, String secret);

    /**
     * Takes a VideoItem, the Gson bean whose annotated fields mirror keys such as video_id,
     * play_info, definition and ad.
     */
    void setupOnlineVideoWithVideoItem(VideoItem videoItem);

    /**
     * @param filePath 本地视频文件路径
     */
    void setupLocalVideoWithFilePath(String filePath);

    void setupLocalVideoWithDownloadModel(DownloadModel downloadModel);

    void play(int videoId);

    void play();

    void pause();

    void stop();

    void release();

    void addOnBufferUpdateListener(OnBufferedUpdateListener onBufferedUpdateListener);

    void addOnBufferingListener(OnBufferingListener onBufferingListener);

    void addOnPlayerErrorListener(OnPlayerErrorListener onPlayerErrorListener);

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener);

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener onPlayingTimeChangeListener);

    void addOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void addReportListener(OnPlayerReportListener onPlayerReportListener);

    void seek(int pos);

    int getDuration();

    int getCurrentPosition();

    void supportAdvertisement(boolean shouldSupport);

    /**
     * VideoPlayerFactory.Builder calls this and supportLooping on every player it builds, passing
     * false unless the matching setter enabled them.
     */
    void supportBackgroundAudio(boolean support);

    void supportLooping(boolean loop);

    float getPlayRate();

    /**
     * The Builder passes its List here only when one was set, which works because a List is an
     * Iterable.
     */
    void setPreferredDefinitions(Iterable<VideoDefinition> videoDefinitions);

    boolean isPlaying();

    void setAutoPlay(boolean autoPlay);

    void setOnTokenInvalidListener(OnTokenInvalidListener onTokenInvalidListener);

    /**
     * The Builder calls this only when at least one of name or userId is non-empty, so the other
     * may arrive as null or empty.
     */
    void setUserInfo(String name, String userId);

    PlayerStatus getPlayerStatus();

    boolean changeDefinition(VideoDefinition videoDefinition);

    void rePlay();

    /**
     * The Builder calls this only when break-point play was requested, and only after checking
     * that the Context is non-null.
     */
    void enableBreakPointMemory(Context context);

    /**
     * RuntimeVideoInfo implements the returned type, with a setter for each value.
     */
    BJYVideoInfo getVideoInfo();

    boolean isPlayLocalVideo();

    void setPlayRate(float rate);

    MediaPlayerDebugInfo getMediaPlayerDebugInfo();

    /**
     * Returns the estimated percentage of the current data
     * source position indicating how much has been already buffered.
     *
     * @return estimated percentage already buffered
     */
    int getBufferPercentage();
}
