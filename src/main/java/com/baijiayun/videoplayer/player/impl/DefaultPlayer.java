/*
 * Keeps its own PlayerStatus next to a MediaPlayer and checks it before each call, because
 * MediaPlayer throws IllegalStateException when called in the wrong state. setDataSource resets
 * the engine and prepares it asynchronously. A start or seek asked for before preparation ends is
 * kept in pendingStartMs and replayed by the prepared callback. Every MediaPlayer callback goes
 * through updateStatus, sendEvent or the error listener. destroy releases the engine, and a later
 * setDataSource builds a new one.
 */
package com.baijiayun.videoplayer.player.impl;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;

/**
 * IPlayer over android.media.MediaPlayer. It reports the engine events the player listens for:
 * -99001 source set, -99004 start, -99005 pause, -99006 resume, -99007 stop, -99010/-99011
 * buffering start/end, -99013 seek to, -99014 seek done, -99016 complete, -99017 video size,
 * -99018 prepared, -99053 rate; errors -88011 (source IO or timeout) and -88001 (others).
 * A start asked for while preparing waits for the prepared source and then seeks to its offset.
 */
public class DefaultPlayer implements IPlayer {
    private static final String TAG = "DefaultPlayer";
    /**
     * Null after destroy until setDataSource creates a new one.
     */
    private MediaPlayer mediaPlayer;
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    /**
     * Start offset in ms queued before the source is prepared; -1 means none. Cleared by stop,
     * reset and errors, and when the prepared callback uses it.
     */
    private int pendingStartMs = -1;
    /**
     * Last percent from the buffering-update callback; reset sets it back to 0.
     */
    private int bufferedPercentage;
    /**
     * looping and speed are kept here so each new source and each start can apply them again.
     */
    private boolean looping;
    private float speed = 1f;
    private OnPlayerStatusChangeListener statusListener;
    private OnPlayerEventListener eventListener;
    private OnErrorEventListener errorListener;

    public DefaultPlayer() {
        mediaPlayer = createMediaPlayer();
    }

    /**
     * Wires all engine callbacks to this object's state; called from the constructor and again by
     * setDataSource after destroy.
     */
    private MediaPlayer createMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            updateStatus(PlayerStatus.STATE_PREPARED);
            // a start asked for while preparing runs first, so a pause on -99018 holds the frame
            if (pendingStartMs >= 0) {
                // Copied and cleared so the offset is used only once; e.g. start(5000) during
                // preparation becomes start then seekTo(5000), while start(0) skips the seek.
                int offset = pendingStartMs;
                pendingStartMs = -1;
                start(offset);
                if (offset > 0) {
                    seekTo(offset);
                }
            }
            sendEvent(-99018, null);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(BundlePool.INT_ARG1, width);
            bundle.putInt(BundlePool.INT_ARG2, height);
            // Args 3 and 4 are always 1 here; only width and height come from the video.
            bundle.putInt(BundlePool.INT_ARG3, 1);
            bundle.putInt(BundlePool.INT_ARG4, 1);
            sendEvent(-99017, bundle);
        });
        player.setOnCompletionListener(mp -> {
            // A source that failed is not also reported as finished, so listeners do not see a
            // completion after the error.
            if (status == PlayerStatus.STATE_ERROR) return;
            updateStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            sendEvent(-99016, null);
        });
        player.setOnSeekCompleteListener(mp -> sendEvent(-99014, null));
        // Only stored; no event is sent, so callers poll getBufferedPercentage.
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
        // Returning true marks every info as handled; only buffering start and end become events.
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                sendEvent(-99010, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                sendEvent(-99011, null);
            }
            return true;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            BJLog.e(TAG, "onError what=" + what + ", extra=" + extra);
            updateStatus(PlayerStatus.STATE_ERROR);
            // Drops any queued start offset along with the failed source.
            pendingStartMs = -1;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(BundlePool.INT_ARG1, what);
            bundle.putInt(BundlePool.INT_ARG2, extra);
            // E.g. what MEDIA_ERROR_UNKNOWN with any extra, or extra MEDIA_ERROR_IO, gives -88011;
            // MEDIA_ERROR_SERVER_DIED with extra 0 gives -88001.
            boolean io = extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT
                    || what == MediaPlayer.MEDIA_ERROR_UNKNOWN;
            if (errorListener != null) {
                errorListener.onErrorEvent(io ? -88011 : -88001, bundle);
            }
            // Returning true keeps MediaPlayer from also calling the completion listener.
            return true;
        });
        return player;
    }

    /**
     * The only place status changes after construction, so every change reaches the status
     * listener.
     */
    private void updateStatus(PlayerStatus newStatus) {
        status = newStatus;
        if (statusListener != null) {
            statusListener.onStatusChange(newStatus);
        }
    }

    private void sendEvent(int code, Bundle bundle) {
        if (eventListener != null) {
            eventListener.onPlayerEvent(code, bundle);
        }
    }

    /**
     * Used for failures the engine does not report itself, such as setDataSource throwing; the
     * bundle holds a message under STRING_DATA instead of what and extra.
     */
    private void sendError(int code, String message) {
        updateStatus(PlayerStatus.STATE_ERROR);
        Bundle bundle = BundlePool.obtain();
        bundle.putString(BundlePool.STRING_DATA, message);
        if (errorListener != null) {
            errorListener.onErrorEvent(code, bundle);
        }
    }

    @Override
    public void setDataSource(VideoDataSourceHelper dataSource) {
        String uri = dataSource.getVideoUri();
        // Builds a new engine if destroy released the old one.
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer();
        }
        // MediaPlayer accepts a data source only when idle, so any earlier source is reset first;
        // e.g. switching source during play goes STARTED, IDLE, INITIALIZED.
        if (status != PlayerStatus.STATE_IDLE) {
            reset();
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putString(BundlePool.STRING_DATA, uri);
        // Sent before the source is applied, so listeners see -99001 even if setDataSource then
        // fails.
        sendEvent(-99001, bundle);
        try {
            mediaPlayer.setDataSource(uri);
            // Applied again for every source so the stored looping flag holds for each one.
            mediaPlayer.setLooping(looping);
            updateStatus(PlayerStatus.STATE_INITIALIZED);
            // Asynchronous: status stays STATE_INITIALIZED until the prepared callback, and start
            // or seekTo calls in that window are queued.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            BJLog.e(TAG, "setDataSource " + uri + " : " + e);
            sendError(-88011, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start(int msec) {
        // initialized queues the start, prepared starts fresh (-99004), paused or completed
        // resumes (-99006); any other state ignores the call.
        switch (status) {
            case STATE_INITIALIZED:
                // Negative offsets clamp to 0, which keeps -1 free to mean none; e.g. start(-300)
                // queues 0, and the prepared callback starts without a seek.
                pendingStartMs = Math.max(msec, 0);
                break;
            case STATE_PREPARED:
                mediaPlayer.start();
                // Applied on every start, so a speed chosen while paused or preparing takes effect
                // now.
                applySpeed();
                updateStatus(PlayerStatus.STATE_STARTED);
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(BundlePool.INT_ARG1, 0);
                // INT_ARG2 repeats msec, but this branch does not seek; when the start was queued,
                // the prepared callback seeks afterwards.
                bundle.putInt(BundlePool.INT_ARG2, msec);
                sendEvent(-99004, bundle);
                break;
            case STATE_PAUSED:
            // Starting again from STATE_PLAYBACK_COMPLETED plays from the beginning and is
            // reported as a resume.
            case STATE_PLAYBACK_COMPLETED:
                mediaPlayer.start();
                applySpeed();
                updateStatus(PlayerStatus.STATE_STARTED);
                sendEvent(-99006, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        // Only a playing engine pauses; a pause during preparation is dropped, not queued.
        if (status != PlayerStatus.STATE_STARTED) return;
        mediaPlayer.pause();
        updateStatus(PlayerStatus.STATE_PAUSED);
        Bundle bundle = BundlePool.obtain();
        // INT_ARG1 carries the paused position in ms; status is already PAUSED, which hasSource
        // accepts.
        bundle.putInt(BundlePool.INT_ARG1, getCurrentPosition());
        sendEvent(-99005, bundle);
    }

    @Override
    public void stop() {
        // Cleared first so a stop during preparation cancels the queued start, although the engine
        // itself is not stopped then.
        pendingStartMs = -1;
        // From idle, initialized, error or end nothing is stopped and no -99007 is sent.
        if (status == PlayerStatus.STATE_PREPARED || status == PlayerStatus.STATE_STARTED
                || status == PlayerStatus.STATE_PAUSED || status == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            mediaPlayer.stop();
            updateStatus(PlayerStatus.STATE_STOPPED);
            sendEvent(-99007, null);
        }
    }

    @Override
    public void reset() {
        pendingStartMs = -1;
        bufferedPercentage = 0;
        if (mediaPlayer != null) {
            // The engine stays allocated and can take a new source.
            mediaPlayer.reset();
            updateStatus(PlayerStatus.STATE_IDLE);
        }
    }

    @Override
    public void destroy() {
        // The released engine is dropped, so getMediaPlayer returns null and setDataSource must
        // build a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // STATE_END and -99009 are sent on every call, even when the engine was already released.
        updateStatus(PlayerStatus.STATE_END);
        sendEvent(-99009, null);
    }

    @Override
    public void seekTo(int msec) {
        if (status == PlayerStatus.STATE_PREPARED || status == PlayerStatus.STATE_STARTED
                || status == PlayerStatus.STATE_PAUSED || status == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            // -99013 carries the target under INT_DATA before the engine seeks; -99014 follows
            // from the seek-complete callback.
            sendEvent(-99013, BundlePool.obtain(msec));
            mediaPlayer.seekTo(msec);
        } else if (status == PlayerStatus.STATE_INITIALIZED) {
            // Before preparation the seek becomes the queued offset, so the prepared callback will
            // also start playback there. A later start(0) overwrites it with 0.
            pendingStartMs = msec;
        }
    }

    /**
     * Position and duration are read from the engine only in prepared, started, paused, completed
     * or stopped; other states give 0.
     */
    private boolean hasSource() {
        return mediaPlayer != null && status != PlayerStatus.STATE_IDLE && status != PlayerStatus.STATE_INITIALIZED
                && status != PlayerStatus.STATE_ERROR && status != PlayerStatus.STATE_END;
    }

    @Override
    public int getCurrentPosition() {
        return hasSource() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return hasSource() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public PlayerStatus getPlayerState() {
        return status;
    }

    @Override
    public boolean isPlaying() {
        // Read from the tracked status rather than the engine, so it stays valid after destroy.
        return status == PlayerStatus.STATE_STARTED;
    }

    @Override
    public void setLooping(boolean looping) {
        // Stored even without an engine and applied again on the next setDataSource.
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setSpeed(float speed) {
        // While not playing the speed is only stored for the next start; -99053 is sent either
        // way.
        this.speed = speed;
        if (status == PlayerStatus.STATE_STARTED) {
            applySpeed();
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putFloat(BundlePool.FLOAT_DATA, speed);
        sendEvent(-99053, bundle);
    }

    private void applySpeed() {
        // PlaybackParams needs API 23; below that the speed is stored but does not change
        // playback.
        if (Build.VERSION.SDK_INT >= 23 && mediaPlayer != null) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (RuntimeException e) {
                BJLog.e(TAG, "setSpeed " + speed + " : " + e);
            }
        }
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListener = listener;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener listener) {
        errorListener = listener;
    }
}
