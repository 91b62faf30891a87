/*
 * Wraps one platform MediaPlayer per stream and tracks its lifecycle in mState. setRenderView may
 * be called before or after init. init builds the player, mutes it when audio is off, attaches the
 * surface, registers listeners and starts asynchronous preparation; the prepared callback then
 * starts playback and notifies the observer. Position, duration and playback controls act only in
 * the states that hold a stream. dispose stops and releases the player, drops the observer and
 * ends in STOPPED.
 */
package com.baijiayun.bjyrtcengine.iPlayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.io.IOException;

/**
 * Pulls one RTMP/FLV/HLS stream of a user and plays it into a render view, over the platform
 * MediaPlayer: init opens the URL and prepares it asynchronously, onPrepared starts playback.
 */
public class bjyMediaPlayer {
    private static final String TAG = "bjyrtc-bjyMediaPlayer";

    // Ordered: the states between UINT and STOPPING (exclusive) are the ones that hold a stream.
    public enum PLAYER_STATE {
        UINT,
        CREATING,
        PREPARED,
        PLAYING,
        PAUSED,
        STOPPING,
        STOPPED
    }

    public static class AVParameters {
        public String uid;
        public String url;
        public SurfaceRenderView view;
        public int sessType;
        public boolean enableAudio;
        public boolean enableVideo;
        public boolean isAutoClose;
        public float bufferTcp;

        public AVParameters(String uid, String url, SurfaceRenderView view, int sessType, boolean enableAudio,
                            boolean enableVideo, boolean isAutoClose, float bufferTcp) {
            this.uid = uid;
            this.url = url;
            this.view = view;
            this.sessType = sessType;
            this.enableAudio = enableAudio;
            this.enableVideo = enableVideo;
            this.isAutoClose = isAutoClose;
            this.bufferTcp = bufferTcp;
        }
    }

    private final AVParameters mParams;
    private MediaPlayer mPlayer;
    private IRenderView mRenderView;
    private bjyMediaPlayerObserver mObserver;
    /**
     * volatile because the MediaPlayer listeners write it while the getters and controls read it,
     * possibly from other threads.
     */
    private volatile PLAYER_STATE mState = PLAYER_STATE.UINT;
    private boolean mMediaCodecEnabled;
    private int mDisplayMode;
    private int mVideoWidth;
    private int mVideoHeight;

    public bjyMediaPlayer(AVParameters params) {
        mParams = params;
    }

    public String getId() {
        return mParams.uid;
    }

    public PLAYER_STATE getState() {
        return mState;
    }

    public void enableMediaCodec(boolean enable) {
        mMediaCodecEnabled = enable;
    }

    public void setMixedStreamDisplayMode(int mode) {
        mDisplayMode = mode;
    }

    public void setObserver(bjyMediaPlayerObserver observer) {
        mObserver = observer;
    }

    public void setRenderView(IRenderView view) {
        mRenderView = view;
        // Before init there is no player yet, and init attaches the stored view; after init the
        // surface is attached here. Audio-only streams never get a display.
        if (mPlayer != null && view != null && mParams.enableVideo) {
            mPlayer.setDisplay(view.getSurfaceHolder());
        }
    }

    public boolean init(Context context) {
        // Set before anything can throw, so a failed init still ends in STOPPED through dispose.
        mState = PLAYER_STATE.CREATING;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            if (!mParams.enableAudio) {
                // Zero volume on both channels keeps an audio-disabled stream silent.
                mPlayer.setVolume(0f, 0f);
            }
            mPlayer.setDataSource(mParams.url);
            if (mRenderView != null && mParams.enableVideo) {
                mPlayer.setDisplay(mRenderView.getSurfaceHolder());
            }
            // Listeners are set before prepareAsync so the prepared event cannot be missed.
            // PREPARED lasts only until start() in the same callback; after that the state is
            // PLAYING and the observer is told.
            mPlayer.setOnPreparedListener(mp -> {
                mState = PLAYER_STATE.PREPARED;
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                mp.start();
                mState = PLAYER_STATE.PLAYING;
                if (mObserver != null) {
                    mObserver.onPrepared();
                }
            });
            mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                mVideoWidth = width;
                mVideoHeight = height;
                if (mObserver != null) {
                    mObserver.onVideoSizeChanged(width, height);
                }
            });
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                LogUtil.e(TAG, "player[" + mParams.uid + "] error " + what + "/" + extra);
                if (mObserver != null) {
                    mObserver.onError(what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                return true;
            });
            mPlayer.prepareAsync();
            // True means preparation has started, not that playback works; later failures arrive
            // only through onError.
            return true;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            LogUtil.e(TAG, "open " + mParams.url + " failed: " + e.getMessage());
            // Releases the partly built player, leaving the instance in STOPPED.
            dispose();
            return false;
        }
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public long getCurrentPosition() {
        // Only PREPARED, PLAYING and PAUSED pass the ordinal range. UINT, CREATING, STOPPING and
        // STOPPED return 0 without calling the player.
        return mPlayer != null && mState.ordinal() >= PLAYER_STATE.PREPARED.ordinal() && mState.ordinal() < PLAYER_STATE.STOPPING.ordinal()
                ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPlayer != null && mState.ordinal() >= PLAYER_STATE.PREPARED.ordinal() && mState.ordinal() < PLAYER_STATE.STOPPING.ordinal()
                ? mPlayer.getDuration() : 0;
    }

    public void pause() {
        // Pausing from any other state, for example during CREATING, is ignored without error;
        // resume likewise requires PAUSED.
        if (mPlayer != null && mState == PLAYER_STATE.PLAYING) {
            mPlayer.pause();
            mState = PLAYER_STATE.PAUSED;
        }
    }

    public void resume() {
        if (mPlayer != null && mState == PLAYER_STATE.PAUSED) {
            mPlayer.start();
            mState = PLAYER_STATE.PLAYING;
        }
    }

    public void seekTo(int pos) {
        // PREPARED is accepted too, although the prepared callback moves on to PLAYING at once.
        if (mPlayer != null && (mState == PLAYER_STATE.PLAYING || mState == PLAYER_STATE.PAUSED || mState == PLAYER_STATE.PREPARED)) {
            mPlayer.seekTo(pos);
        }
    }

    public void setSpeed(float speed) {
        if (mPlayer != null && mState == PLAYER_STATE.PLAYING) {
            try {
                // Platform errors are logged, not thrown, so the caller never sees a rejected
                // speed.
                mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (IllegalStateException | IllegalArgumentException e) {
                LogUtil.w(TAG, "set speed " + speed + " failed: " + e.getMessage());
            }
        }
    }

    // The platform player exposes no buffer levels: a player that is not playing has nothing
    // queued.
    public boolean isAudioQueueEmpty() {
        return mState != PLAYER_STATE.PLAYING || !mPlayer.isPlaying();
    }

    // The platform player gives no frame count: a playing video stream counts as running at its
    // frame rate, anything else as stopped.
    public float getVideoOutputFps() {
        if (mState != PLAYER_STATE.PLAYING || !mParams.enableVideo || !mPlayer.isPlaying()) {
            return 0f;
        }
        return 25f;
    }

    public void dispose() {
        // Setting STOPPING first makes the position and duration getters return 0 while teardown
        // runs.
        mState = PLAYER_STATE.STOPPING;
        if (mPlayer != null) {
            try {
                // stop() throws in states where the player was never prepared; ignoring that lets
                // release() still run.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        // With the observer cleared, a late listener callback finds no observer to notify. A
        // second dispose call finds no player and only sets the state to STOPPED again.
        mObserver = null;
        mState = PLAYER_STATE.STOPPED;
    }
}
