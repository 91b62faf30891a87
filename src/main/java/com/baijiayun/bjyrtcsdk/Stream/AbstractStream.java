/*
 * Base for media streams wrapping a MediaStream, its audio and video tracks, a random id and an
 * optional VideoPlayer sink. An alive flag gates the track getters and the enable toggles. Audio
 * enabling and renderer swaps are queued on the LivePlayer executor and are skipped while the
 * player is disposing; video enabling runs directly. updateAudioEnabledState and
 * revertAudioEnableState save and later reapply the audio state. Renderer updates consult the
 * attached Peer's state so that no sink is added to a disposed connection.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.graphics.Bitmap;

import com.baijiayun.AudioTrack;
import com.baijiayun.MediaStream;
import com.baijiayun.MediaStreamTrack;
import com.baijiayun.VideoTrack;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Peer.Peer;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

import java.util.UUID;

public abstract class AbstractStream {

    private static final String TAG = "bjyrtc-AbstractStream";

    protected LivePlayer mLivePlayer;
    private String mUserId;

    public interface CaptureCallback {
        void onCapture(Bitmap image);
    }

    public enum STREAM_STATE {
        INIT,
        CREATING,
        CREATED,
        CLOSED
    }

    private String id = "";
    private Peer mPeer;
    private Enums.BJYSessionType mSessionType = Enums.BJYSessionType.BJY_SESSION_TYPE_INITIAL;

    /**
     * Tracked separately from mMediaStream; it is set true only by the constructor (non-null
     * stream) or by setMediaStreamAlive.
     */
    private boolean mStreamAlive = false;

    protected MediaStream mMediaStream;
    protected AudioTrack mAudioTrack;
    protected VideoTrack mVideoTrack;
    protected VideoPlayer mVideoRenderer;

    /**
     * Saved by updateAudioEnabledState and reapplied by revertAudioEnableState; it defaults to
     * true, so reverting before any save enables audio.
     */
    protected boolean mCurrentAudioEnabled = true;

    /**
     * A null stream leaves the stream not alive until setMediaStreamAlive(true); each instance
     * gets its own random id.
     */
    AbstractStream(LivePlayer player, MediaStream stream) {
        id = UUID.randomUUID().toString();
        mLivePlayer = player;
        mMediaStream = stream;
        if (mMediaStream != null) {
            mStreamAlive = true;
        }

        LogUtil.v(TAG, "AbstractStream [" + id + "] ctor done.");
    }

    /**
     * Disposes the stream, then each track, nulling every field so a second call does nothing.
     * mStreamAlive is not cleared, but isMediaStreamAlive still turns false because the stream is
     * gone.
     */
    protected void closeMediaStream() {
        if (mMediaStream != null) {
            mMediaStream.dispose();
            mMediaStream = null;
        }

        if (mVideoTrack != null) {
            mVideoTrack.dispose();
            mVideoTrack = null;
        }

        if (mAudioTrack != null) {
            ((MediaStreamTrack) mAudioTrack).dispose();
            mAudioTrack = null;
        }
    }

    public AudioTrack getAudioTrack() {
        // Checks only the alive flag, while hasAudio also needs a non-null stream, so the two
        // disagree when a track is set but the stream is null.
        return mStreamAlive ? mAudioTrack : null;
    }

    public String getId() {
        return id;
    }

    public MediaStream getMediaStream() {
        return mMediaStream;
    }

    public boolean getPhoneCallInAudioEnabled() {
        return mCurrentAudioEnabled;
    }

    public String getUserId() {
        return mUserId;
    }

    public VideoTrack getVideoTrack() {
        return mStreamAlive ? mVideoTrack : null;
    }

    public boolean hasAudio() {
        return isMediaStreamAlive() && mAudioTrack != null;
    }

    public boolean hasVideo() {
        return isMediaStreamAlive() && mVideoTrack != null;
    }

    public boolean isAudioEnabled() {
        if (mStreamAlive && mAudioTrack != null) {
            return mAudioTrack.enabled();
        }
        return false;
    }

    public boolean isMediaStreamAlive() {
        return mStreamAlive && mMediaStream != null;
    }

    public boolean isVideoEnabled() {
        if (mStreamAlive && mVideoTrack != null) {
            return mVideoTrack.enabled();
        }
        return false;
    }

    /**
     * Detaches the renderer from the track before disposing it, so the track is not left holding a
     * disposed sink.
     */
    protected void releaseVideoRenderer() {
        if (mVideoRenderer != null) {
            LogUtil.v(TAG, "---=== Release video renderer: " + mVideoRenderer);

            if (mVideoTrack != null) {
                mVideoTrack.removeSink(mVideoRenderer);
            }
            mVideoRenderer.dispose();
            mVideoRenderer = null;
        }
    }

    public void revertAudioEnableState() {//恢复原音频状态
        LogUtil.v(TAG, "revert current audio enabled state: " + mCurrentAudioEnabled + ", [" + mUserId + "][" + mSessionType + "]");
        setAudioEnabled(mCurrentAudioEnabled);
    }

    /**
     * With no renderer the callback is never invoked.
     */
    public void saveScreenshot(CaptureCallback callback) {
        if (mVideoRenderer == null) {
            return;
        }

        mVideoRenderer.saveScreenshot(callback);
    }

    /**
     * The disposing check happens before queueing, while the alive and track checks run on the
     * executor and so see the state at execution time. Exceptions from the track are printed and
     * swallowed.
     */
    public void setAudioEnabled(boolean enabled) {
        if (mLivePlayer.isDisposing()) {
            LogUtil.i(TAG, "Live player is disposing, ignore upDateVideoRenderer.");
            return;
        }
        mLivePlayer.getExecutor().execute(() -> {
            if (mStreamAlive && mAudioTrack != null) {
                try {
                    LogUtil.v(TAG, "## setAudioEnabled: [" + enabled + "][" + mUserId + "][" + mSessionType + "]");
                    mAudioTrack.setEnabled(enabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void setMediaStreamAlive(boolean alive) {
        mStreamAlive = alive;
    }

    public void setPeer(Peer peer) {
        mPeer = peer;
    }

    public void setSessionType(Enums.BJYSessionType sessionType) {
        mSessionType = sessionType;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Unlike setAudioEnabled, this runs immediately on the caller's thread and ignores whether the
     * player is disposing.
     */
    public void setVideoEnabled(boolean enabled) {
        if (mStreamAlive && mVideoTrack != null) {
            try {
                LogUtil.v(TAG, "## setVideoEnabled: [" + enabled + "][" + mUserId + "][" + mSessionType + "]");
                mVideoTrack.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no live audio track this saves false, so a later revertAudioEnableState disables audio;
     * with an enabled track it saves true and the revert re-enables it.
     */
    public void updateAudioEnabledState() {//保存音频状态
        mCurrentAudioEnabled = isAudioEnabled();
        LogUtil.v(TAG, "update current audio enabled state: " + mCurrentAudioEnabled + ", [" + mUserId + "][" + mSessionType + "]");
    }

    /**
     * Queues the swap on the player's executor. The old renderer is always released first and the
     * new one stored, even if it then ends up not attached.
     */
    public void updateVideoRenderer(VideoPlayer renderer, boolean force) {
        LogUtil.i(TAG, "updateVideoRenderer, forceUpdate:" + force + ", videoRender:" + renderer);
        if (mLivePlayer.isDisposing()) {
            LogUtil.i(TAG, "Live player is disposing, ignore upDateVideoRenderer." + renderer);
            return;
        }
        mLivePlayer.getExecutor().execute(() -> {
            releaseVideoRenderer();
            mVideoRenderer = renderer;
            if (!force) {
                // Without force, a disposed peer stops the update here, leaving the new renderer
                // stored but unattached; a later release still disposes it. Passing force skips
                // this check.
                if (mPeer != null && mPeer.getPeerState() == Peer.PEER_STATE.DISPOSED) {
                    LogUtil.w(TAG, "Peerconnection has been disposed, discard update video renderer");
                    return;
                }
            }

            // The sink is added only when there is a renderer, a live stream with a video track
            // and a native track behind it; otherwise the renderer is simply kept. Passing null
            // just releases the current renderer.
            if (mVideoRenderer != null && hasVideo() && mVideoTrack.isNativeTrackExists()) {
                LogUtil.i(TAG, "### addSink for VideoPlayer: " + mVideoRenderer);
                mVideoTrack.addSink(mVideoRenderer);
                return;
            }
        });

    }

}
