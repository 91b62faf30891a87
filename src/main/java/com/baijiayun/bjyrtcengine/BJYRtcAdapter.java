/*
 * Maps the engine-neutral BaseAdapter calls onto bjyrtcsdk sessions. initEngine must run first: it
 * builds the LivePlayer and the encoder config that preview, publishing and muting read, and
 * starts the publish queue. joinRoom then checks the room parameters, fills the shared
 * SFUSessionOptions and builds the router whose session group getSession searches. Remote streams
 * and the canvases they should render into are stored in two maps under the same key, so a stream
 * is bound to its canvas whether play or onSubStreamAvailable comes first. dispose tears all of it
 * down, and the adapter then needs initEngine and joinRoom again.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

import com.baijiayun.MediaCodecVideoEncoder;
import com.baijiayun.RendererCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Task.ApiTaskQueue;
import com.baijiayun.bjyrtcengine.Task.TaskEvents;
import com.baijiayun.bjyrtcengine.Task.TaskPublish;
import com.baijiayun.bjyrtcengine.Tools.Utility;
import com.baijiayun.bjyrtcsdk.AsyncTaskEvents;
import com.baijiayun.bjyrtcsdk.BJYVideoEncConfig;
import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.JRPCRouter;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.SFUSession;
import com.baijiayun.bjyrtcsdk.SFUSessionObserver;
import com.baijiayun.bjyrtcsdk.SFUSessionOptions;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.VideoBaseProps;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * The default engine (rtcType 1): the in-house SFU client of bjyrtcsdk. Joining opens the
 * signalling websocket (JRPCRouter) with one SFUSession per token of the room (camera, screen,
 * file...); the local camera/microphone stream lives in the LivePlayer hub; publishing is queued on
 * ApiTaskQueue so one publish runs at a time; each session's events come back as
 * BJYRtcEventObserver callbacks.
 */
public class BJYRtcAdapter extends BaseAdapter {
    private static final String TAG = "bjyrtc-BJYRtcAdapter";
    private static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    /**
     * Room-info token name of the camera session: joinRoom requires a token under this key and
     * uses it as the router's main token, and onRepublish acts only for this session.
     */
    private static final String SESSION_CAMERA = Enums.BJYRTCENGINE_ROOMINFO_TOKEN;

    /**
     * Created in initEngine and nulled in dispose; while it is null most methods do nothing or
     * return -1.
     */
    private LivePlayer mLivePlayer;
    /**
     * Set by joinRoom and nulled by dispose; while it is null getSession returns null, so session
     * calls report ENGINE_NOT_INITIALIZED or are skipped.
     */
    private JRPCRouter mRouter;
    /**
     * One options object reused across joins; setBlockConfig and switchMediaServer write into it,
     * and joinRoom hands it to initSessionGroup.
     */
    private final SFUSessionOptions mOptions = new SFUSessionOptions();
    /**
     * Runs TaskPublish jobs one after another; started in initEngine and stopped in dispose.
     */
    private final ApiTaskQueue mTaskQueue = new ApiTaskQueue();
    /**
     * Canvas given to startPreview; setLocalVideoMirror acts on it and stopPreview clears it.
     */
    private BJYRtcEngine.BJYVideoCanvas mLocalCanvas;
    // Remote streams and the canvases they play into, keyed by "<session integer>:<uid>".
    private final Map<String, RemoteStream> mRemoteStreams = new ConcurrentHashMap<>();
    /**
     * Filled by play; onSubStreamAvailable looks here to bind a newly arrived stream. unsubscribe
     * removes the entry, but the server's unsubscribed event leaves it in place.
     */
    private final Map<String, BJYRtcEngine.BJYVideoCanvas> mRemoteCanvases = new ConcurrentHashMap<>();
    /**
     * Default codec name, replaced by a "video_codec" param in initEngine or joinRoom;
     * getSdkVersion reports it.
     */
    private String mVideoCodec = "VP8";
    /**
     * Changed only by the hub's onCameraSwitched callback; ensureLocalStream opens this facing
     * when it builds a new stream.
     */
    private boolean mFrontCamera = true;
    /**
     * Mic state saved when a call starts so phoneStateChanged can restore it when the call ends.
     */
    private boolean mMicBeforePhoneCall;
    /**
     * Read in joinRoom but applied only when ensureLocalStream creates a stream; a stream that
     * already exists keeps its earlier setting.
     */
    private boolean mEncRotateEnable;

    public BJYRtcAdapter(Context context) {
        super(context);
    }

    /**
     * Example: uid "42" on session type 0 gives "0:42". The session comes first, so the same uid
     * in two sessions gets two separate entries.
     */
    private static String streamKey(String uid, int sessionType) {
        return sessionType + ":" + uid;
    }

    /**
     * Converts the integer session type to the token name that the router's session group is keyed
     * by; returns null before joinRoom or after dispose.
     */
    private SFUSession getSession(int sessionType) {
        if (mRouter == null) {
            return null;
        }
        return mRouter.getSFUSessionGroup().get(Enums.SessionIntegerTypeToString(sessionType));
    }

    /**
     * The error is dropped when no observer is set.
     */
    private void reportError(BJYRtcErrors error) {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onOccurError(error);
        }
    }

    @Override
    public boolean initEngine(Map<String, Object> params) {
        // A fresh encoder config on every init; ensureLocalStream and changeVideoResolutionByLevel
        // read the selected profile from it.
        mVideoEncConfig = new BJYVideoEncConfig();
        mLivePlayer = new LivePlayer(mContext, mVideoEncConfig, new LivePlayer.LivePlayerEvents() {
            @Override
            public void onRepublish(String sessionTokenType) {
                // Republishes only for the camera session and only while the user still wants to
                // be published; the queued task reuses the last audio/video flags with changeArea
                // true.
                if (SESSION_CAMERA.equals(sessionTokenType) && mSelfPublished) {
                    LogUtil.w(TAG, "republish the local stream");
                    mTaskQueue.addTask(new TaskPublish(isAudioAttached, isVideoAttached, true, BJYRtcAdapter.this));
                }
            }

            @Override
            public void onLocalStreamError(Errors error) {
                // SDK errors are translated to the engine's error type through their numeric code.
                reportError(BJYRtcErrors.fromCode(error.getNum()));
            }

            @Override
            public void onCameraSwitched(boolean isFrontCamera) {
                mFrontCamera = isFrontCamera;
            }
        });
        // Any non-null value is turned into a string, so a non-string param still sets the codec
        // name.
        Object codec = params.get("video_codec");
        if (codec != null) {
            mVideoCodec = String.valueOf(codec);
        }
        mLivePlayer.setVideoCodec(mVideoCodec);
        // The queue is started here and stopped only in dispose.
        mTaskQueue.start();
        return true;
    }

    @Override
    public int joinRoom(Map<String, Object> params) {
        // All four keys are required, and webrtc_info must be a map that holds a camera token;
        // otherwise the error is reported and -1 is returned before any state changes.
        Object webrtcInfo = params.get("webrtc_info");
        Object uid = params.get("uid");
        Object roomId = params.get("roomid");
        Object signalServer = params.get("bjy_signal_server");
        if (!(webrtcInfo instanceof Map) || uid == null || roomId == null || signalServer == null
                || ((Map<?, ?>) webrtcInfo).get(SESSION_CAMERA) == null) {
            reportError(BJYRtcErrors.INVALID_PARAMS);
            return -1;
        }
        // Holds the per-session tokens keyed by token name, plus the optional ext map and area
        // entry.
        @SuppressWarnings("unchecked")
        Map<String, Object> tokens = (Map<String, Object>) webrtcInfo;
        // The optional ext map is parsed before the options below are read from mWebRTCExtParams.
        Object ext = tokens.get(Enums.BJYRTCENGINE_ROOMINFO_WEBRTC_EXT);
        if (ext instanceof Map) {
            //noinspection unchecked
            parseWebrtcExt((Map<String, Object>) ext);
        }
        // A codec given at join time overrides the one from initEngine, but only when the
        // LivePlayer exists.
        Object codec = params.get("video_codec");
        if (codec != null && mLivePlayer != null) {
            mVideoCodec = String.valueOf(codec);
            mLivePlayer.setVideoCodec(mVideoCodec);
        }
        // Only a real Boolean is accepted; any other type leaves the previous value.
        if (params.get("enable_enc_rotate") instanceof Boolean) {
            mEncRotateEnable = (Boolean) params.get("enable_enc_rotate");
        }
        mLocalUserId = String.valueOf(uid);
        // user_number falls back to the uid when it is absent.
        mUserNumber = params.get("user_number") != null ? String.valueOf(params.get("user_number")) : mLocalUserId;
        // The camera token also serves as the router's token.
        mToken = String.valueOf(tokens.get(SESSION_CAMERA));

        mOptions.setSignalServerUrl(String.valueOf(signalServer));
        mOptions.setUserNumber(mUserNumber);
        // An interval of 0 or less leaves the option unchanged.
        if (mWebRTCExtParams.videoKeyframeInterval > 0) {
            mOptions.setKeyframeInterval(mWebRTCExtParams.videoKeyframeInterval);
        }
        // Auto-switch is always written, but thresholds and area are set only when present, so
        // values from an earlier join stay in the reused options.
        mOptions.setAutoSwitchEnabled(mWebRTCExtParams.enableAutoSwitch);
        if (mWebRTCExtParams.autoSwitchThreshold != null) {
            mOptions.setAutoSwitchThresholds(mWebRTCExtParams.autoSwitchThreshold);
        }
        if (tokens.get(Enums.BJYRTCENGINE_ROOMINFO_AREA) != null) {
            mOptions.setArea(String.valueOf(tokens.get(Enums.BJYRTCENGINE_ROOMINFO_AREA)));
        }

        // A new router is built on every join.
        mRouter = new JRPCRouter(mToken, mLocalUserId);
        // One observer per known token name, each tagging its logs with that name; all are
        // registered before initSessionGroup is called.
        for (String tokenKey : Enums.BJYTokenNameGroup) {
            mRouter.setEventHandler(new SessionObserver(tokenKey), tokenKey);
        }
        LogUtil.i(TAG, "join room " + roomId + " as " + mLocalUserId + " through " + signalServer);
        // Returning 0 only means the join was started. The result comes later, as onJoinRoomResult
        // from authenticated or as an error or disconnect callback.
        mRouter.initSessionGroup(tokens, mOptions, CONNECT_TIMEOUT_MS, mLivePlayer, String.valueOf(roomId));
        return 0;
    }

    /**
     * Runs on the task queue's thread (TaskPublish): makes sure the local stream exists, then
     * publishes it on the camera session; the task ends when the server answers.
     */
    public void doPublishTask(boolean pubAudio, boolean pubVideo, boolean changeArea, final TaskEvents taskEvents) {
        // Session type 0 is the camera session, the only one this adapter publishes on.
        SFUSession session = getSession(0);
        if (session == null || mLivePlayer == null) {
            LogUtil.e(TAG, "not joined, cannot publish");
            reportError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
            // Every path ends the task: onError here, or onFinished/onError forwarded from the
            // session below.
            taskEvents.onError();
            return;
        }
        // Creates the stream on first publish when no preview ran; its enable flags then follow
        // the requested audio and video.
        LocalStream localStream = ensureLocalStream();
        localStream.setAudioEnabled(pubAudio);
        localStream.setVideoEnabled(pubVideo);
        // The queue's TaskEvents are completed from the session's answer, so the current task
        // stays open until the server replies.
        session.publish(pubAudio, pubVideo, changeArea, new AsyncTaskEvents() {
            @Override
            public void onFinished() {
                taskEvents.onFinished();
            }

            @Override
            public void onError() {
                taskEvents.onError();
            }
        });
    }

    /**
     * Returns the hub's existing stream, or creates one with audio and video at the selected
     * profile's frame rate and size and the last known camera facing; callers must have checked
     * that mLivePlayer is not null.
     */
    private LocalStream ensureLocalStream() {
        LocalStream localStream = mLivePlayer.getLocalStream();
        if (localStream == null) {
            VideoBaseProps prop = mVideoEncConfig.getSelectedVideoProp();
            localStream = mLivePlayer.createLocalStream(true, true, prop.frameRate, prop.resolution.width, prop.resolution.height,
                    mFrontCamera ? Enums.CameraFacing.FRONT : Enums.CameraFacing.BACK);
            localStream.setEncRotateEnable(mEncRotateEnable);
        }
        return localStream;
    }

    @Override
    public void publish(boolean audio, boolean video) {
        // The intent is recorded before queuing because onRepublish checks mSelfPublished and
        // reuses these flags.
        mSelfPublished = true;
        isAudioAttached = audio;
        isVideoAttached = video;
        mTaskQueue.addTask(new TaskPublish(audio, video, false, this));
    }

    @Override
    public void publish(boolean isVideoPublish, boolean isAudioPublish, boolean isOpenLocal) {
        // This overload takes video before audio, so the flags are swapped for the two-flag call;
        // isOpenLocal is not used.
        publish(isAudioPublish, isVideoPublish);
    }

    @Override
    public void unpublish() {
        // Cleared first so a later onRepublish does nothing; no callback is passed, and the
        // outcome arrives as the session's unpublished event.
        mSelfPublished = false;
        SFUSession session = getSession(0);
        if (session != null) {
            session.unpublish(null);
        }
    }

    @Override
    public void subscribe(String remoteId, boolean audio, boolean video, int type) {
        // type picks the session (camera, screen and so on) by its integer form.
        SFUSession session = getSession(type);
        if (session == null) {
            reportError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
            return;
        }
        // The stream itself arrives later through onSubStreamAvailable.
        session.subscribe(remoteId, audio, video);
    }

    @Override
    public void unsubscribe(String remoteId, int type) {
        // Local entries are dropped first, so the adapter forgets the stream and its canvas even
        // when no session exists.
        mRemoteStreams.remove(streamKey(remoteId, type));
        mRemoteCanvases.remove(streamKey(remoteId, type));
        SFUSession session = getSession(type);
        if (session != null) {
            session.unsubscribe(remoteId);
        }
    }

    @Override
    public BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean isLocal) {
        // isLocal is not used; every canvas is built with the same arguments.
        BJYRtcEngine.BJYVideoCanvas canvas = new BJYRtcEngine.BJYVideoCanvas(mContext, true, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        return canvas;
    }

    // Hooks the canvas's player to the shared EGL context; its first frame and size changes are
    // reported for the stream it shows.
    private void attachPlayer(final BJYRtcEngine.BJYVideoCanvas canvas, final String uid, final int sessionType) {
        // Does nothing when the canvas has no player or initEngine has not run.
        VideoPlayer player = canvas.mVideoPlayer;
        if (player == null || mLivePlayer == null) {
            return;
        }
        player.init(mLivePlayer.getEglBaseCtx(), new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                // uid and sessionType are captured per call, so each canvas reports the stream it
                // was attached for.
                if (mRtcEventObserver != null) {
                    mRtcEventObserver.onFirstFrameAvailable(uid, sessionType);
                }
            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                if (mRtcEventObserver != null) {
                    mRtcEventObserver.onFrameResolutionChanged(videoWidth, videoHeight, rotation, sessionType, uid);
                }
            }
        });
    }

    @Override
    public void startPreview(BJYRtcEngine.BJYVideoCanvas videoCanvas) {
        if (mLivePlayer == null) {
            reportError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
            return;
        }
        mLocalCanvas = videoCanvas;
        // The local preview is reported as session type 0 under the local uid.
        attachPlayer(videoCanvas, mLocalUserId, 0);
        LocalStream localStream = ensureLocalStream();
        // Capture starts even before publishing, and the stream's renderer switches to this
        // canvas.
        localStream.startVideoSource();
        localStream.updateVideoRenderer(videoCanvas.mVideoPlayer, true);
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode.BJY_PREVIEW_STARTED, mLocalUserId);
        }
    }

    @Override
    public void stopPreview() {
        // Works before initEngine and with no stream; the preview-stopped event is sent either
        // way.
        LocalStream localStream = mLivePlayer == null ? null : mLivePlayer.getLocalStream();
        if (localStream != null) {
            // The renderer is detached before the video source stops.
            localStream.updateVideoRenderer(null, true);
            localStream.stopVideoSource();
        }
        mLocalCanvas = null;
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode.BJY_PREVIEW_STOPPED, mLocalUserId);
        }
    }

    @Override
    public void play(String remoteId, BJYRtcEngine.BJYVideoCanvas videoCanvas, int type) {
        String key = streamKey(remoteId, type);
        // The canvas is registered first so a stream that arrives later is bound in
        // onSubStreamAvailable; a stream that is already here is bound below, and the session also
        // gets the player for its auto-play config.
        mRemoteCanvases.put(key, videoCanvas);
        attachPlayer(videoCanvas, remoteId, type);
        SFUSession session = getSession(type);
        if (session != null) {
            session.setAutoPlayConfig(remoteId, videoCanvas.mVideoPlayer);
        }
        RemoteStream stream = mRemoteStreams.get(key);
        if (stream != null) {
            stream.updateVideoRenderer(videoCanvas.mVideoPlayer, true);
        }
    }

    @Override
    public void unmuteRemoteVideo(String remoteId, BJYRtcEngine.BJYVideoCanvas videoCanvas, int type) {
        // The canvas is rebound before video is enabled, so frames go to the new canvas.
        play(remoteId, videoCanvas, type);
        muteRemoteVideo(remoteId, false, type);
    }

    @Override
    public int muteLocalMic(boolean mute) {
        LocalStream localStream = mLivePlayer == null ? null : mLivePlayer.getLocalStream();
        // Returns -1 and leaves isAudioAttached unchanged when no local stream exists yet.
        if (localStream == null) {
            return -1;
        }
        isAudioAttached = !mute;
        localStream.setAudioEnabled(!mute);
        return 0;
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        LocalStream localStream = mLivePlayer == null ? null : mLivePlayer.getLocalStream();
        // Returns -1 and leaves isVideoAttached unchanged when no local stream exists yet.
        if (localStream == null) {
            return -1;
        }
        isVideoAttached = !mute;
        localStream.setVideoEnabled(!mute);
        return 0;
    }

    @Override
    public void muteRemoteAudio(String remoteId, boolean mute, int type) {
        // For a stream not yet received this does nothing, and the mute is not stored for later.
        RemoteStream stream = mRemoteStreams.get(streamKey(remoteId, type));
        if (stream != null) {
            stream.setAudioEnabled(!mute);
        }
    }

    @Override
    public void muteRemoteVideo(String remoteId, boolean mute, int type) {
        RemoteStream stream = mRemoteStreams.get(streamKey(remoteId, type));
        if (stream != null) {
            stream.setVideoEnabled(!mute);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        // Only streams present now are affected.
        for (RemoteStream stream : mRemoteStreams.values()) {
            stream.setAudioEnabled(!mute);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        for (RemoteStream stream : mRemoteStreams.values()) {
            stream.setVideoEnabled(!mute);
        }
    }

    @Override
    public int switchCamera() {
        LocalStream localStream = mLivePlayer == null ? null : mLivePlayer.getLocalStream();
        if (localStream == null) {
            return -1;
        }
        // mFrontCamera is not changed here; it follows the onCameraSwitched callback.
        localStream.switchCamera();
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    @Override
    public void setLocalVideoMirror(boolean mirror) {
        // Changes only the local on-screen view; encoded video uses setEncVideoMirrorMode.
        if (mLocalCanvas != null && mLocalCanvas.mVideoPlayer != null) {
            mLocalCanvas.mVideoPlayer.setMirror(mirror);
        }
    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mode) {
        LocalStream localStream = mLivePlayer == null ? null : mLivePlayer.getLocalStream();
        // HORIZONTAL_MIRROR maps to 1 and every other mode to 0; the stored mode changes only when
        // the stream accepts the change.
        if (localStream != null && localStream.setEncVideoMirrorMode(mode == BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR ? 1 : 0)) {
            mVideoEncMirrorMode = mode;
        }
    }

    @Override
    public void saveScreenshot(final String userId, int streamType) throws IOException {
        // A null, empty or own uid selects the local stream and ignores streamType; any other uid
        // is looked up as a remote stream of that session type.
        AbstractStream stream = (userId == null || userId.isEmpty() || userId.equals(mLocalUserId))
                ? (mLivePlayer == null ? null : mLivePlayer.getLocalStream())
                : mRemoteStreams.get(streamKey(userId, streamType));
        if (stream == null) {
            // Throws only when the stream is missing; a failure while writing the file is logged
            // in the callback, and no ready event is sent.
            throw new IOException("no stream of " + userId);
        }
        stream.saveScreenshot(new AbstractStream.CaptureCallback() {
            @Override
            public void onCapture(Bitmap image) {
                // One file per user in the app's files directory, so each capture overwrites that
                // user's previous one.
                File file = new File(mContext.getFilesDir(), "bjy_video_screenshot_" + userId + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 is ignored.
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    LogUtil.e(TAG, "save screenshot failed: " + e.getMessage());
                    return;
                }
                if (mRtcEventObserver != null) {
                    mRtcEventObserver.onScreenshotReady(userId, file.getAbsolutePath());
                }
            }
        });
    }

    @Override
    public boolean isH264VideoCodecSupported() {
        return MediaCodecVideoEncoder.isH264HwSupported();
    }

    @Override
    public String getMediaServers() {
        SFUSession session = getSession(0);
        // Null before joining.
        return session == null ? null : session.getmMediaServersAddress();
    }

    @Override
    public boolean switchMediaServer(String url) {
        // Only stores the url in the shared options and always reports success.
        mOptions.setMediaServer(url);
        return true;
    }

    @Override
    public boolean getRemoteStreamStatus(String remoteId, int type) {
        SFUSession session = getSession(type);
        // True only when joined and the session lists the user.
        return session != null && session.isContainsUser(remoteId);
    }

    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver observer) {
        mRtcEventObserver = observer;
    }

    @Override
    public void phoneStateChanged(boolean inPhone) {
        LocalStream localStream = mLivePlayer == null ? null : mLivePlayer.getLocalStream();
        if (inPhone) {
            // Saves the requested mic state, not the stream's, then silences local audio and every
            // remote stream.
            mMicBeforePhoneCall = isAudioAttached;
            if (localStream != null) {
                localStream.setAudioEnabled(false);
            }
            for (RemoteStream stream : mRemoteStreams.values()) {
                stream.setAudioEnabled(false);
            }
        } else {
            if (localStream != null) {
                // The mic returns to its pre-call state, and audio is re-enabled on every remote
                // stream present.
                localStream.setAudioEnabled(mMicBeforePhoneCall);
            }
            for (RemoteStream stream : mRemoteStreams.values()) {
                stream.setAudioEnabled(true);
            }
        }
        // The RTMP engine singleton is also paused or restarted with the call state.
        BJYRtmpEngine.getInstance(mContext).stopOrRestartAvStream(inPhone, null);
    }

    @Override
    public boolean isVideoAttached() {
        // Reports the last state requested through publish or muteLocalCamera, not the stream's
        // own state.
        return isVideoAttached;
    }

    /**
     * Entries of this engine (webrtcType 1) set the quality thresholds: streamType 1 those of the
     * camera streams.
     */
    @Override
    public boolean setBlockConfig(List<Map<String, Object>> blockConfig) {
        // Values are parsed through Double so JSON numbers such as "1.0" pass, and a subFps of
        // 15.7 becomes 15. A missing key becomes the string "null", fails to parse, and skips only
        // that entry.
        for (Map<String, Object> entry : blockConfig) {
            try {
                int webrtcType = (int) Double.parseDouble(String.valueOf(entry.get("webrtcType")));
                int streamType = (int) Double.parseDouble(String.valueOf(entry.get("streamType")));
                if (webrtcType == 1 && streamType == 1) {
                    // The current frame delay is kept. The method returns true even when every
                    // entry was skipped.
                    mOptions.setConfigurations(
                            (int) Double.parseDouble(String.valueOf(entry.get("subFps"))),
                            (int) Double.parseDouble(String.valueOf(entry.get("pubFps"))),
                            (int) Double.parseDouble(String.valueOf(entry.get("videoLossRate"))),
                            (int) Double.parseDouble(String.valueOf(entry.get("audioLossRate"))),
                            (int) Double.parseDouble(String.valueOf(entry.get("win"))),
                            mOptions.getVideoFrameDelay());
                }
            } catch (NumberFormatException e) {
                LogUtil.w(TAG, "bad block config entry " + entry);
            }
        }
        return true;
    }

    @Override
    public String getSdkVersion() {
        // Example: with the default codec it returns "BJYRtc-VP8".
        return "BJYRtc-" + mVideoCodec;
    }

    @Override
    public void changeVideoResolutionByLevel(int level) {
        // Maps the level to a width and height and passes them to the size overload.
        VideoBaseProps.VideoResolution resolution = Utility.getVideoResolutionByLevel(level);
        changeVideoResolutionByLevel(resolution.width, resolution.height);
    }

    @Override
    public void changeVideoResolutionByLevel(int width, int height) {
        // Nothing changes when no profile matches or init has not run; otherwise capture restarts
        // at the profile's size and frame rate, and the camera publisher's bitrate range is
        // updated.
        if (mVideoEncConfig == null || !mVideoEncConfig.selectVideoByResolution(width, height)) {
            return;
        }
        VideoBaseProps prop = mVideoEncConfig.getSelectedVideoProp();
        LocalStream localStream = mLivePlayer == null ? null : mLivePlayer.getLocalStream();
        if (localStream != null) {
            localStream.changeCapture(prop.resolution.width, prop.resolution.height, prop.frameRate);
        }
        SFUSession session = getSession(0);
        if (session != null) {
            session.updatePublisherBitrateRange();
        }
    }

    @Override
    public int enableSpeakerphone(boolean enabled) {
        // Returns -1 only when the audio service is unavailable.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return -1;
        }
        audioManager.setSpeakerphoneOn(enabled);
        return 0;
    }

    @Override
    public void enableLogReport(boolean enable) {
        if (mLivePlayer != null) {
            mLivePlayer.enableLogReport(enable);
        }
    }

    @Override
    public void setRtcLagConfigs(int preLoss, int lossPeak, int waterLevel, int discardRate) {
    }

    @Override
    public void dispose() {
        // The queue is stopped before the router and hub are disposed and nulled; afterwards
        // getSession returns null and most calls do nothing until initEngine and joinRoom run
        // again.
        mTaskQueue.stop();
        if (mRouter != null) {
            mRouter.dispose();
            mRouter = null;
        }
        if (mLivePlayer != null) {
            mLivePlayer.dispose();
            mLivePlayer = null;
        }
        // Maps and flags are reset as well, so remote state from the old room is not reused.
        mRemoteStreams.clear();
        mRemoteCanvases.clear();
        mLocalCanvas = null;
        mSelfPublished = false;
    }

    /**
     * The events of one session (token kind), turned into the engine observer's callbacks.
     */
    private class SessionObserver implements SFUSessionObserver {
        /**
         * Token name this observer was registered under; used only in the connected log line.
         */
        private final String mTokenKey;

        SessionObserver(String tokenKey) {
            mTokenKey = tokenKey;
        }

        @Override
        public void connected() {
            LogUtil.i(TAG, "[" + mTokenKey + "] signalling connected");
        }

        @Override
        public void disconnected() {
            if (mRtcEventObserver != null) {
                // Every session's disconnect is reported with the same E50002 code and message, so
                // the observer cannot tell which session dropped.
                mRtcEventObserver.onDisconnected(Errors.E50002.getNum(), "signalling server disconnected");
            }
        }

        @Override
        public void authenticated() {
            if (mRtcEventObserver != null) {
                // Fires for whichever session authenticates.
                mRtcEventObserver.onJoinRoomResult(0);
            }
        }

        @Override
        public void error(Errors error) {
            reportError(BJYRtcErrors.fromCode(error.getNum()));
        }

        @Override
        public void onKickout(String publisherId) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onKickout(publisherId);
            }
        }

        @Override
        public void onGetServersResult(Map<String, JSONArray> servers) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onGetServersResult(servers);
            }
        }

        @Override
        public void published(Enums.BJYSessionType sessionType, String userId) {
            if (mRtcEventObserver != null) {
                // Session kinds are converted to their integer form, the same numbers used in
                // streamKey.
                mRtcEventObserver.onPublishResult(Enums.SessionTypeToInteger(sessionType), userId);
            }
        }

        @Override
        public void pubServerReceived(String server) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onPublishServerReceived(server);
            }
        }

        @Override
        public void publishFailed(int code, String message, String server) {
            if (mRtcEventObserver != null) {
                // Reported against the local uid; the server address is not passed on.
                mRtcEventObserver.onPublishFailed(code, mLocalUserId, message);
            }
        }

        @Override
        public void unpublished(Enums.BJYSessionType sessionType, String userId) {
            // When the local user is unpublished, mSelfPublished is cleared so no republish
            // follows.
            if (userId.equals(mLocalUserId)) {
                mSelfPublished = false;
            }
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onUnpublishResult(Enums.SessionTypeToInteger(sessionType), userId);
            }
        }

        @Override
        public void subscribed(Enums.BJYSessionType sessionType, String userId, String server) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onSubscribeResult(Enums.SessionTypeToInteger(sessionType), userId, server);
            }
        }

        @Override
        public void subscribeFailed(String userId, int code, String message, String server) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onSubscribeFailed(userId, code, message, server);
            }
        }

        @Override
        public void unsubscribed(Enums.BJYSessionType sessionType, String userId) {
            int type = Enums.SessionTypeToInteger(sessionType);
            // Only the stream is dropped; the canvas entry stays, so a later resubscribe binds to
            // it again.
            mRemoteStreams.remove(streamKey(userId, type));
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onUnsubscribeResult(type, userId);
            }
        }

        @Override
        public void onSubStreamAvailable(String userId, RemoteStream stream, Enums.BJYSessionType sessionType) {
            int type = Enums.SessionTypeToInteger(sessionType);
            String key = streamKey(userId, type);
            // Replaces any earlier stream under the same key and binds it to a canvas already
            // registered by play.
            mRemoteStreams.put(key, stream);
            BJYRtcEngine.BJYVideoCanvas canvas = mRemoteCanvases.get(key);
            if (canvas != null) {
                stream.updateVideoRenderer(canvas.mVideoPlayer, true);
            }
            if (mRtcEventObserver != null) {
                // Audio and video availability are reported separately, and only for tracks the
                // stream carries.
                if (stream.hasAudio()) {
                    mRtcEventObserver.onRemoteAudioAvailable(userId, type);
                }
                if (stream.hasVideo()) {
                    mRtcEventObserver.onRemoteVideoAvailable(userId, type);
                }
            }
        }

        @Override
        public void onAudioVolumeIndication(HashMap<String, String> volumes) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onAudioVolumeIndication(volumes);
            }
        }

        @Override
        public void onNetworkQuality(String userId, int txQuality, int rxQuality) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onNetworkQuality(userId, txQuality, rxQuality);
            }
        }

        @Override
        public void onStreamLost(double videoLostRate, double audioLostRate) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onStreamLost(videoLostRate, audioLostRate);
            }
        }

        @Override
        public void onRemoteStreamLost(String userId, double videoLostRate, double audioLostRate) {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onRemoteStreamLost(userId, videoLostRate, audioLostRate);
            }
        }

        @Override
        public void onLocalStreamStats(Enums.BJYSessionType sessionType, BJYRtcStats.PeerStats stats) {
            // Only publisher stats are forwarded.
            if (mRtcEventObserver == null || !(stats instanceof BJYRtcStats.PublisherStats)) {
                return;
            }
            BJYRtcStats.PublisherStats s = (BJYRtcStats.PublisherStats) stats;
            BJYRtcEventObserver.LocalStreamStats local = new BJYRtcEventObserver.LocalStreamStats();
            local.width = s.videoFrameWidth;
            local.height = s.videoFrameHeight;
            local.videoBitrateSent = s.videoBitrateSent;
            local.fpsSent = s.videoFpsSent;
            local.audioBitrateSent = s.audioBitrateSent;
            local.audioPacketsLostRateSent = s.audioPacketsLostRateSent;
            local.videoPacketsLostRateSent = s.videoPacketsLostRateSent;
            // The video send loss rate is cast to int, dropping any fraction.
            local.uploadLossRate = (int) s.videoPacketsLostRateSent;
            local.sessionType = Utility.convertFromSDKSessionType(sessionType);
            mRtcEventObserver.onLocalStreamStats(local);
        }

        @Override
        public void onRemoteStreamStats(String userId, Enums.BJYSessionType sessionType, BJYRtcStats.PeerStats stats) {
            // Only subscriber stats are forwarded.
            if (mRtcEventObserver == null || !(stats instanceof BJYRtcStats.SubscriberStats)) {
                return;
            }
            BJYRtcStats.SubscriberStats s = (BJYRtcStats.SubscriberStats) stats;
            BJYRtcEventObserver.RemoteStreamStats remote = new BJYRtcEventObserver.RemoteStreamStats();
            remote.uid = userId;
            remote.width = s.videoFrameWidth;
            remote.height = s.videoFrameHeight;
            remote.fps = s.videoFpsOutput;
            remote.videoInterFrameDelayMax = s.videoInterFrameDelayMax;
            remote.receivedVideoBitrate = s.videoBitrateReceived;
            remote.receivedAudioBitrate = s.audioBitrateReceived;
            remote.receivedAudioLossRate = s.audioPacketsLostRateReceived;
            remote.receivedVideoLostRate = s.videoPacketsLostRateReceived;
            remote.sessType = Utility.convertFromSDKSessionType(sessionType);
            mRtcEventObserver.onRemoteStreamStats(userId, remote);
        }

        @Override
        public void onVideoFreeze(String userId) {
            if (mRtcEventObserver != null) {
                // A remote video freeze is reported as lag for that user.
                mRtcEventObserver.onRtcLag(userId);
            }
        }

        @Override
        public void onPublishFreeze(String streamId, boolean freeze) {
            if (mRtcEventObserver != null) {
                // Tagged with the BJY engine type.
                mRtcEventObserver.onPublishFreeze(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY, streamId, freeze);
            }
        }
    }
}
