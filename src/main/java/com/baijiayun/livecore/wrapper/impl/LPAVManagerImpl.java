/*
 * Wraps the audio/video connection and picks one of two paths in init: a non-zero rtcType uses the
 * WebRTC engine plus the RTMP engine with RTC player and recorder classes, and rtcType 0 uses a
 * single LivePlayer with LPPlayerImpl and LPRecorderImpl. On the WebRTC path, a subscription to
 * the speak queue's WebRTC-mode stream joins or leaves the room, and each join rebuilds the engine
 * and rebinds the existing player and recorder to it. Engine callbacks are routed by user id to
 * the recorder (local user) or the player (others), many of them posted to the main thread first.
 * Failures go to LPAVListener and the room error listener. The player, recorder, rtcEngine,
 * roomJoined and destroyed fields are shared by all these paths, and destroy releases them.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijia.baijiashilian.liveplayer.LivePlayer;
import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.BJYRtmpEngine;
import com.baijiayun.bjyrtcengine.BJYRtmpEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.OnWebrtcStreamStatsListener;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoScreenshot;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.WebrtcDebugLog;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.listener.LPAVListener;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 封装底层音视频连接
 */

public class LPAVManagerImpl implements LPAVManager {
    private static final String TAG = "LPAVManagerImpl";
    /**
     * Created by initWebrtcEngine and set to null by leaveWebrtcRoom and destroyEngines; many
     * callbacks check it for null so that events arriving between a leave and the next join are
     * dropped.
     */
    private BJYRtcEngine rtcEngine;
    private BJYRtmpEngine rtmpEngine;

    /**
     * Used only on the rtcType 0 path; created once and reused if init runs again.
     */
    private LivePlayer livePlayer;

    /**
     * LPPlayerImpl on the LivePlayer path, LPRTCPlayerReplaceImpl or LPRTCPlayerMultiImpl on the
     * WebRTC path; RTC callbacks cast it to LPRTCPlayerBase and LivePlayer callbacks check
     * instanceof LPPlayerImpl.
     */
    private LPPlayer player;
    /**
     * LPRecorderImpl on the LivePlayer path, LPRTCRecorderImpl on the WebRTC path, where RTC
     * callbacks cast it.
     */
    private LPRecorder recorder;

    /**
     * Set to null by destroy, so each forward to it checks for null first.
     */
    private LPAVListener avListener;
    private Disposable subscription;
    private LPSDKContext sdkContext;
    private LPMediaServerInfoModel mediaServerInfo;
    private WebrtcDebugLog webrtcDebugLog;

    /**
     * Decided by init; destroy reads it to choose whether the LivePlayer is released.
     */
    private boolean useWebRTC = true;

    /**
     * Set by destroy so that disconnect and error handlers posted to the main thread earlier do
     * not report room errors after teardown.
     */
    private boolean destroyed = false;
    /**
     * Applied only when initWebrtcEngine creates a new engine, so a change through the setter
     * takes effect at the next join, which always recreates the engine.
     */
    private BJYRtcCommon.DualStreamType remoteDefaultStreamType = BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH;

    /**
     * No engine or player is created here; init does that.
     */
    public LPAVManagerImpl(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    @Override
    public LivePlayer getLivePlayer() {
        return livePlayer;
    }

    @Override
    public LPPlayer getPlayer() {
        return player;
    }

    @Override
    public LPRecorder getRecorder() {
        return recorder;
    }

    @Override
    public void setLPPlayerListener(LPAVListener avListener) {
        this.avListener = avListener;
    }

    @Override
    public LPError init(int wsServerUserId, LPMediaServerInfoModel mediaServerInfo) {
        this.mediaServerInfo = mediaServerInfo;
        // For example rtcType 3 gives useWebRTC true and later the Tencent engine type; only
        // rtcType 0 selects LivePlayer.
        useWebRTC = mediaServerInfo.rtcType != 0;
        AliYunLogHelper.getInstance().addDebugLog("AVManager init rtcType:" + mediaServerInfo.rtcType);
        if (useWebRTC) {
            // The engine made here is disposed and rebuilt by joinWebrtcRoom on the first join,
            // but the player and recorder created with it are kept and rebound; subscribe comes
            // last so a join can use the joinParams this step fills.
            initWebrtcEngine();
            initRtmpEngine();
            subscribe();
        } else {
            if (livePlayer == null) {
                // A static setting, applied before the first LivePlayer is constructed.
                LivePlayer.setUpstreamSupportUdp(true);
                livePlayer = new LivePlayer(sdkContext.getContext());
            }
            livePlayer.setLocalUserId(wsServerUserId);
            livePlayer.setAudioMode(LiveSDK.getAudioOutput().getVoiceType());
            // Assistant users (and a missing current user) skip the mic volume level.
            if (sdkContext.getCurrentUser() != null && sdkContext.getCurrentUser().getType() != LPConstants.LPUserType.Assistant) {
                livePlayer.setVolumeLevel(sdkContext.getMicVolumeLevel());
            }
            if (recorder == null) {
                recorder = new LPRecorderImpl(livePlayer, mediaServerInfo, sdkContext);
            }
            if (player == null) {
                player = new LPPlayerImpl(livePlayer, mediaServerInfo, sdkContext);
                // TCP playback through ijk is on for mock or push live, or when
                // disablePlayTcpWithIjkLtVersion is non-zero and below 20210105; e.g. 20201231
                // gives true, while 20210105 or 0 gives false unless mock or push live applies.
                player.setPlayTcpWitIjk(sdkContext.getRoomInfo().isMockLive
                        || sdkContext.getRoomInfo().isPushLive
                        || (20210105L > sdkContext.getPartnerConfig().disablePlayTcpWithIjkLtVersion
                        && sdkContext.getPartnerConfig().disablePlayTcpWithIjkLtVersion != 0L));
            }
            // Registered after player and recorder exist, since the listener forwards to them.
            livePlayer.setLivePlayerListener(livePlayerListener);
        }

        // Both paths return null; no error is reported through the return value.
        return null;
    }


    @Override
    public boolean isUseWebRTC() {
        return useWebRTC;
    }

    /**
     * Disposes the RTC engine, detaches it from player and recorder, and disposes the RTMP engine.
     * When called from destroy, player and recorder are already null, so only the engines are
     * handled.
     */
    private void destroyEngines() {
        LPLogger.d(TAG, "destroyWebrtcEngine");
        if (rtcEngine != null) {
            rtcEngine.dispose();
            rtcEngine = null;
        }
        if (player != null) {
            player.setWebrtcEngine(null);
        }
        if (recorder != null) {
            recorder.setWebrtcEngine(null);
        }
        if (rtmpEngine != null) {
            rtmpEngine.dispose();
        }
    }

    @Override
    public void setOnWebrtcStreamStats(int time, OnWebrtcStreamStatsListener onWebrtcStreamStatsListener) {
        // Ignored outside WebRTC mode, without a live engine, or when time is zero or negative;
        // the stats callbacks feed webrtcDebugLog, which drives the listener.
        if (isUseWebRTC() && rtcEngine != null && time > 0) {
            if (webrtcDebugLog == null) {
                webrtcDebugLog = new WebrtcDebugLog();
            }
            webrtcDebugLog.setListener(time, onWebrtcStreamStatsListener);
        }
    }

    @Override
    public void setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType) {
        remoteDefaultStreamType = streamType;
    }

    /**
     * Both branches are no-ops when roomJoined already matches the requested state.
     */
    private void onWebrtcModeChanged(Boolean isUseWebrtc) throws Exception {
        if (isUseWebrtc) {
            joinWebrtcRoom();
        } else {
            leaveRoom();
        }
    }

    /**
     * distinctUntilChanged drops repeated mode values, so join and leave run only on real
     * transitions. Work is moved onto the scheduler from AndroidSchedulers.mainThread() before joining or leaving the
     * room.
     */
    private void subscribe() {
        subscription = sdkContext.getSpeakQueueVM().getObservableOfWebrtcMode()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWebrtcModeChanged);
    }

    @Override
    public void destroy() {
        // The destroyed flag and the null listener are set first, so callbacks already posted to
        // the main thread stop reporting before player, recorder and engines are released.
        AliYunLogHelper.getInstance().addDebugLog("LPAVManagerImpl release");
        destroyed = true;
        avListener = null;
        if (player != null) {
            player.release();
            player = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        destroyEngines();

        if (webrtcDebugLog != null) {
            webrtcDebugLog.setListener(0, null);
            webrtcDebugLog.release();
            webrtcDebugLog = null;
        }

        // Only the LivePlayer path creates livePlayer, so it is released only when that path was
        // chosen.
        if (!useWebRTC) {
            if (livePlayer != null) {
                livePlayer.setLivePlayerListener(null);
                livePlayer.release();
                livePlayer = null;
            }
        }
        LPRxUtils.dispose(subscription);
    }

    /**
     * Set after joinRoom even when the join result is -2, so a later mode change to off still runs
     * leaveRoom.
     */
    private boolean roomJoined;

    /**
     * Called when WebRTC mode turns off; does nothing unless a join happened.
     */
    private void leaveRoom() {
        if (!roomJoined) {
            return;
        }
        LPLogger.d(TAG, "leaveRoom");
        leaveWebrtcRoom();
        roomJoined = false;
    }

    /**
     * Filled by initWebrtcEngine each time a new engine is created and passed to joinRoom. Keys
     * are overwritten on refill; small_stream_level and bjy_signal_server are added only
     * conditionally and never removed.
     */
    private Map<String, Object> joinParams = new HashMap<>();

    private void initWebrtcEngine() {
        // Does nothing while an engine exists, so a new engine (and fresh join and init
        // parameters) only appears after leaveWebrtcRoom or destroyEngines clears the field.
        if (rtcEngine == null) {
            rtcEngine = BJYRtcEngine.getInstance(sdkContext.getContext());

            // 0: landscape, 1: portrait
            rtcEngine.setVideoResolutionMode(LiveSDK.IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE ? 0 : 1);

            // On later engine rebuilds the existing recorder and player are rebound rather than
            // replaced, so their state survives a rejoin.
            if (recorder == null) {
                recorder = new LPRTCRecorderImpl(rtcEngine, sdkContext);
            } else {
                recorder.setWebrtcEngine(rtcEngine);
            }
            if (player == null) {
                // The global flag picks the Replace player; otherwise the Multi player is used.
                if (LiveSDK.AUTO_PLAY_SHARING_SCREEN_AND_MEDIA) {
                    player = new LPRTCPlayerReplaceImpl(rtcEngine, sdkContext);
                } else {
                    player = new LPRTCPlayerMultiImpl(rtcEngine, sdkContext);
                }
            } else {
                player.setWebrtcEngine(rtcEngine);
            }
            String initVideoCodec = sdkContext.getPartnerConfig().webRTCCodec;
            // Only the exact lowercase "h264" is rewritten; any other value is passed as given.
            if ("h264".equals(initVideoCodec)) {
                initVideoCodec = "H264";
            }
            joinParams.put("roomid", sdkContext.getRoomInfo().roomId);
            joinParams.put("username", sdkContext.getCurrentUser().getName());
            joinParams.put("uid", sdkContext.getCurrentUser().getUserId());
            joinParams.put("video_codec", initVideoCodec);
            joinParams.put("webrtc_info", mediaServerInfo.webRTCInfo);
            joinParams.put("buffer_tcp_default", sdkContext.getPartnerConfig().avConfig.bufferTcpDefault);
            int smallStreamLevel = sdkContext.getPartnerConfig().videoStreamLowHeight;
            // Zero or negative heights leave small_stream_level out of the join parameters.
            if (smallStreamLevel > 0) {
                joinParams.put("small_stream_level", LPConstants.LPResolutionType.getTypeValue(smallStreamLevel));
            }
            // Encoder rotation is enabled only when enableLiveSell is 0.
            joinParams.put("enable_enc_rotate", sdkContext.getRoomInfo().enableLiveSell == 0);

            BJYRtcCommon.BJYEngineType engineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY;
            // rtcType 2 gives Agora, 3 gives Tencent, 4 and 5 give BRTC, and any other value (for
            // example 1) keeps the BJY default.
            switch (mediaServerInfo.rtcType) {
                case 2:
                    engineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA;
                    break;
                case 3:
                    engineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT;
                    break;
                case 4:
                case 5:
                    engineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC;
                    break;
            }
            Map<String, Object> initParams = new HashMap<>();
            initParams.put("engine_type", engineType);
            // Upper-cases the codec in mediaServerInfo.webRTCInfo itself, e.g. "vp8" becomes
            // "VP8"; joinParams holds the same map under webrtc_info, so it sees the change too.
            if (mediaServerInfo.webRTCInfo.get("video_codec") != null) {
                String videoCodec = (String) mediaServerInfo.webRTCInfo.get("video_codec");
                if (!TextUtils.isEmpty(videoCodec)) {
                    mediaServerInfo.webRTCInfo.put("video_codec", videoCodec.toUpperCase());
                }
            }
            initParams.putAll(mediaServerInfo.webRTCInfo);
            if (engineType == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY) {
                joinParams.put("bjy_signal_server", "wss://" + mediaServerInfo.webRTCSignalUrl);
            }

            // The engine is initialised before the observer and the stream, speaker and block
            // settings are applied.
            rtcEngine.initEngine(initParams);
            rtcEngine.setRtcEngineObserver(rtcEventObserver);
            rtcEngine.setRemoteDefaultVideoStreamType(remoteDefaultStreamType);
            rtcEngine.enableSpeakerphone(true);

            List<Map<String, Object>> blockConfig = sdkContext.getPartnerConfig().lpMediaBlockConfig;
            // A null or empty block config is skipped.
            if (blockConfig != null && !blockConfig.isEmpty()) {
                rtcEngine.setBlockConfig(blockConfig);
            }
        }
    }

    private void initRtmpEngine() {
        // Runs on every WebRTC init, re-registering the observer and the TCP buffer setting on the
        // engine instance.
        rtmpEngine = BJYRtmpEngine.getInstance(sdkContext.getContext());
        rtmpEngine.setRtmpEngineObserver(rtmpEventObserver);
        rtmpEngine.setBufferTcp(sdkContext.getPartnerConfig().webrtc2TcpDelayV2);
    }

    private void joinWebrtcRoom() {
        // Always tears down any engine and builds a new one before joining, so each join uses
        // current config and remoteDefaultStreamType.
        if (roomJoined) {
            return;
        }
        leaveWebrtcRoom();
        initWebrtcEngine();
        int result = rtcEngine.joinRoom(joinParams);
        LPLogger.d(TAG, "joinRoom");
        // A join result of -2 is reported as room error -41, but the room is still marked joined.
        if (result == -2) {
            sdkContext.getRoomErrorListener().onError(new LPError(-41, "暂不支持您的设备"));
        }
        roomJoined = true;
    }

    /**
     * Disposes the engine and tells player and recorder to leave. Clearing rtcEngine lets
     * initWebrtcEngine build a new one and makes the callbacks guarded by it ignore late events.
     */
    private void leaveWebrtcRoom() {
        if (rtcEngine != null) {
            rtcEngine.dispose();
        }
        if (player != null) {
            player.leaveRoom();
        }
        if (recorder != null) {
            recorder.leaveRoom();
        }
        rtcEngine = null;
    }

    /**
     * Engine callbacks post here so work on player and recorder runs on the main looper.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives engine events. Many are posted to the main thread before they reach player or
     * recorder; stream info, volume, resolution, screenshot, stats and join-result events are
     * forwarded on the calling thread.
     */
    private BJYRtcEventObserver rtcEventObserver = new BJYRtcEventObserver() {
        // Time of the previous disconnect callback, used to throttle the room error.
        private long lastDisconnectTime = 0;

        private void handleOnDisconnected(String message) {
            // The log entries are written even after destroy, while the room error is suppressed.
            if (!destroyed) {
                sdkContext.getRoomErrorListener().onError(new LPError(-35,
                        "音视频服务器连接已断开"));
            }
            LPLogger.e(TAG, "onDisconnected " + message);
            AliYunLogHelper.getInstance().addErrorLog("onDisconnected " + message);
        }

        // The current user comes first, followed by users in the player's media map whose audio or
        // video is on; users with both off, or a null model, are left out.
        private List<String> getActiveUserIds() {
            List<String> userIds = new ArrayList<>();
            userIds.add(sdkContext.getCurrentUser().userId);
            if (player != null && player.getChmUserMediaModel() != null) {
                for (Map.Entry<String, LPMediaModel> entry : player.getChmUserMediaModel().entrySet()) {
                    LPMediaModel model = entry.getValue();
                    // 仅添加有视频或有音频的
                    if (model != null && (model.audioOn || model.videoOn)) {
                        userIds.add(entry.getKey());
                    }
                }
            }
            return userIds;
        }

        @Override
        public void onDisconnected(int wsCode, String lastMessage) {
            if (avListener != null) {
                // Every active user, including the local one, is reported as connect-failed on
                // each disconnect, without throttling.
                for (String userId : getActiveUserIds()) {
                    avListener.onAVConnectFailed(userId);
                }
            }
            long currentTime = System.currentTimeMillis();
            // The timestamp is updated on every call, so steady disconnects less than 2000 ms
            // apart raise only the first room error; e.g. calls at 0 ms, 1500 ms and 3000 ms
            // report once, since each gap is 1500 ms.
            if (currentTime - lastDisconnectTime > 2000) {
                mainThreadHandler.post(() -> handleOnDisconnected(lastMessage));
            }
            lastDisconnectTime = currentTime;
        }

        @Override
        public void onKickout(String message) {

        }

        @Override
        public void onPublishResult(int errCode, String userId) {
            // Runs on the main thread; the local user's result goes to the recorder and any other
            // user's to the player, which also needs a live engine.
            mainThreadHandler.post(() -> {
                if (sdkContext == null) return;
                if (sdkContext.getCurrentUser().getUserId().equals(userId)) {
                    if (recorder != null) {
                        ((LPRTCRecorderImpl) recorder).onPublishResult(errCode, userId);
                    }
                } else {
                    if (player != null && rtcEngine != null) {
                        ((LPRTCPlayerBase) player).onPublishResult(errCode, userId);
                    }
                }
            });
        }

        @Override
        public void onUnpublishResult(int errCode, String userId) {
            // Uses the same local-versus-remote routing as publish results.
            mainThreadHandler.post(() -> {
                if (sdkContext == null) return;
                if (sdkContext.getCurrentUser().getUserId().equals(userId)) {
                    if (recorder != null) {
                        ((LPRTCRecorderImpl) recorder).onUnpublishResult(errCode, userId);
                    }
                } else {
                    if (player != null && rtcEngine != null) {
                        ((LPRTCPlayerBase) player).onUnPublish(errCode, userId);
                    }
                }
            });
        }

        @Override
        public void onSubscribeResult(int errCode, String userId, String userInfo) {
            // Dropped if the engine was cleared before the posted task runs.
            mainThreadHandler.post(() -> {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).onSubscribeResult(userId, errCode, userInfo);
                }
            });
        }

        @Override
        public void onUnsubscribeResult(int errCode, String userId) {
            mainThreadHandler.post(() -> {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).handleUnsubscribeResult(userId, errCode);
                }
            });
        }

        @Override
        public void onStreamInfo(HashMap<String, String> streamInfo) {
            ((LPRTCRecorderImpl) recorder).onStreamInfo(streamInfo);
        }

        @Override
        public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode state, Object userId) {

        }

        @Override
        public void onNetworkQuality(String userId, final int upQuality, final int downQuality) {
        }

        @Override
        public void onJoinRoomResult(int errorCode) {
            LPLogger.d(TAG, "join WebRTC channel success......");
            if (recorder != null) {
                ((LPRTCRecorderImpl) recorder).onJoinRoomResult(errorCode);
            }
        }

        @Override
        public void onPhoneStatus(boolean isCallIn) {
        }

        @Override
        public void onFirstFrameAvailable(String userId, int videoType) {
            // When the user is the speak queue's as-camera user, the frame is attributed to the
            // replaced user's id, if one exists.
            if (sdkContext.getSpeakQueueVM().hasAsCameraUser() && TextUtils.equals(userId, sdkContext.getSpeakQueueVM().getAsCameraModel().getUser().getUserId())) {
                IUserModel replaceStudent = sdkContext.getSpeakQueueVM().getReplacedUser();
                if (replaceStudent != null) {
                    userId = replaceStudent.getUserId();
                }
            }
            // A final copy is needed because userId may be reassigned above and the lambda
            // captures it.
            final String finalUserId = userId;
            mainThreadHandler.post(() -> {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).onFirstFrameAvailable(finalUserId, videoType);
                }
            });
        }

        @Override
        public void onAudioVolumeIndication(HashMap<String, String> userList) {
            // Levels are parsed with Integer.parseInt; above 160 gives HIGH, 86 to 160 MIDDLE, 1
            // to 85 LOW, and 0 or below NONE; e.g. "100" gives MIDDLE.
            for (String userId : userList.keySet()) {
                String layerStr = userList.get(userId);
                int volumeLayer = Integer.parseInt(layerStr);
                LPConstants.VolumeLevel level = LPConstants.VolumeLevel.NONE;
                if (volumeLayer > 0) {
                    if (volumeLayer > 160) {
                        level = LPConstants.VolumeLevel.HIGH;
                    } else if (volumeLayer > 85) {
                        level = LPConstants.VolumeLevel.MIDDLE;
                    } else {
                        level = LPConstants.VolumeLevel.LOW;
                    }
                }
                // Key "0" is routed to the recorder's volume subject; every other key is treated
                // as a remote user for the player.
                if (userId.equals("0")) {
                    if (recorder != null && ((LPRTCRecorderImpl) recorder).getVolumeSubject() != null) {
                        ((LPRTCRecorderImpl) recorder).getVolumeSubject().setParameter(level);
                    }
                } else {
                    if (player != null && rtcEngine != null) {
                        ((LPRTCPlayerBase) player).setVolumeLevel(userId, level);
                    }
                }
            }
        }

        @Override
        public void onFrameResolutionChanged(int width, int height, int res, int videoType, String userId) {
            // Runs on the calling thread and reports the new size for that user and video type.
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).emitVideoSize(userId, videoType, width, height);
            }
        }

        @Override
        public void onScreenshotReady(String uid, String URI) {
            LPLogger.d(TAG, "onScreenshotReady: userId=" + uid + "......pic path=" + URI);
            // Screenshots are delivered through the recorder's screenshot subject only.
            LPVideoScreenshot info = new LPVideoScreenshot();
            info.setUserId(uid);
            info.setPath(URI);
            if (recorder != null) {
                ((LPRTCRecorderImpl) recorder).getScreenshotSubject().setParameter(info);
            }
        }

        @Override
        public void onRemoteAudioAvailable(String userId, int audioType) {
            mainThreadHandler.post(() -> {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).onRemoteAudioAvailable(userId, audioType);
                }
            });
        }

        @Override
        public void onRemoteVideoAvailable(String userId, int videoType) {
            mainThreadHandler.post(() -> {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).onRemoteVideoAvailable(userId, videoType);
                }
            });
        }

        @Override
        @Deprecated
        public void onStreamLost(double packetLossRate, double recvKbps) {
        }

        @Override
        @Deprecated
        public void onRemoteStreamLost(String uid, double packetLossRate, double recvKbps) {
        }

        @Override
        public void onLocalStreamStats(LocalStreamStats localStreamStats) {
            // Stats with an unknown session type are not sent to the recorder, but the debug log
            // still records them.
            if (localStreamStats.sessionType != BJYRtcCommon.BJYSessionType.BJY_SESSION_TYPE_UNKNOWN) {
                if (recorder != null && rtcEngine != null) {
                    ((LPRTCRecorderImpl) recorder).getLocalStreamStatsHolder().setParameter(localStreamStats);
                }
            }
            if (webrtcDebugLog != null) {
                webrtcDebugLog.putLocalStreamState(localStreamStats);
            }
        }

        @Override
        public void onRemoteStreamStats(String uid, RemoteStreamStats remoteStreamStats) {
            // As with local stats, unknown session types skip the player yet are still logged.
            if (remoteStreamStats.sessType != BJYRtcCommon.BJYSessionType.BJY_SESSION_TYPE_UNKNOWN) {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).setDownLinkLossRate(remoteStreamStats);
                }
            }
            if (webrtcDebugLog != null) {
                webrtcDebugLog.putRemoteStreamState(remoteStreamStats);
            }
        }

        @Override
        public void onOccurError(BJYRtcErrors errors) {
            // Handling runs on the main thread, where destroyed and the engine are checked.
            mainThreadHandler.post(() -> handleOnOccurError(errors));
        }

        private void handleOnOccurError(BJYRtcErrors errors) {
            // Errors arriving after destroy or after the engine was cleared are ignored without
            // logging.
            if (errors == null || destroyed || rtcEngine == null) return;
            LPLogger.e(TAG, "onOccurError " + errors.getErrCode() + ", msg:" + errors.getErrDescription());
            AliYunLogHelper.getInstance().addErrorLog("onOccurError " + errors.getErrCode() + ", msg:" + errors.getErrDescription());
            // 11003 becomes room error -50, 20004 goes to the recorder, 20006 becomes room error
            // -51; other codes are only logged.
            switch (errors.getErrCode()) {
                case 11003:
                    sdkContext.getRoomErrorListener().onError(new LPError(-50, "无摄像头权限"));
                    break;
                case 20004:
                    if (recorder != null) {
                        ((LPRTCRecorderImpl) recorder).onOccurError(errors);
                    }
                    break;
                case 20006:
                    sdkContext.getRoomErrorListener().onError(new LPError(-51, "超过当前设备支持最大渲染路数"));
                    break;
            }
        }

        @Override
        public void onPublishServerReceived(String userId) {
            if (recorder != null) {
                ((LPRTCRecorderImpl) recorder).setUpLinkServer(userId);
            }
        }

        @Override
        public void onSubscribeFailed(String userId, int errorCode, String errorMsg, String detailInfo) {
            if (avListener != null) {
                // Error code -1 counts as a connection failure; any other code counts as a
                // playback failure for that user.
                if (errorCode == -1) {
                    avListener.onAVConnectFailed(userId);
                } else {
                    avListener.onAVPlayFailed(userId);
                }
            }
            LPLogger.e(TAG, "onSubscribeFailed errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", serverAddress=" + detailInfo);
            AliYunLogHelper.getInstance().addErrorLog("onSubscribeFailed errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", serverAddress=" + detailInfo);
        }

        @Override
        public void onPublishFailed(int errorCode, String errorMsg, String detailInfo) {
            if (avListener != null) {
                // Same split as subscribe failures, but always reported for the local user, with
                // publish failure for codes other than -1.
                if (errorCode == -1) {
                    avListener.onAVConnectFailed(sdkContext.getCurrentUser().userId);
                } else {
                    avListener.onAVPublishFailed(sdkContext.getCurrentUser().userId);
                }
            }
            LPLogger.e(TAG, "onPublishFailed errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", serverAddress=" + detailInfo);
            AliYunLogHelper.getInstance().addErrorLog("onPublishFailed errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", serverAddress=" + detailInfo);
        }

        @Override
        public void onPublishFreeze(BJYRtcCommon.BJYEngineType engineType, String userId, boolean isFreeze) {
            LPLogger.d("onPublishFreeze");
            if (avListener != null) {
                // Reported as a lag of the local user with count 1, whatever engineType, userId or
                // isFreeze are.
                avListener.onPlayLag(sdkContext.getCurrentUser().userId, 1);
            }
        }

        @Override
        public void onRtcLag(String userId) {
            LPLogger.d("onRtcLag" + userId);
            if (avListener != null) {
                avListener.onPlayLag(userId, 1);
            }
        }

        @Override
        public void onRtcLagV1(String userId) {
            if (avListener != null) {
                avListener.onPlayLagV1(userId, 1);
            }
        }

        @Override
        public void onGetServersResult(Map<String, JSONArray> array) {

        }

        @Override
        public void onAbnormalDisconnect(String userId, String msg) {

        }

        @Override
        public void onUserJoined_Agora(String uid) {

        }

        @Override
        public void onUserOffline_Agora(String uid, int dismissType) {

        }

        @Override
        public void onTokenExpired_Agora() {

        }

        @Override
        public void onVideoResolution(int videoType, String userId) {
            // Posted to the main thread and stored by the player as that user's video definition.
            mainThreadHandler.post(() -> {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).putVideoDefinition(userId, videoType);
                }
            });
        }
    };

    /**
     * Receives RTMP engine events and remembers the last frame height so a lag can be reported as
     * a resolution level.
     */
    private BJYRtmpEventObserver rtmpEventObserver = new BJYRtmpEventObserver() {

        private int videoHeight;

        @Override
        public void onFirstFrameAvailable(String uid, int videoType) {
            // Applies the same as-camera substitution as the RTC observer, then forwards directly
            // on the calling thread.
            if (sdkContext.getSpeakQueueVM().hasAsCameraUser() && TextUtils.equals(uid, sdkContext.getSpeakQueueVM().getAsCameraModel().getUser().getUserId())) {
                IUserModel replaceStudent = sdkContext.getSpeakQueueVM().getReplacedUser();
                if (replaceStudent != null) {
                    uid = replaceStudent.getUserId();
                }
            }
            ((LPRTCPlayerBase) player).onFirstFrameAvailable(uid, videoType);
        }

        @Override
        public void onRemoteVideoAvailable(String uid, int videoType) {

        }

        @Override
        public void onFrameResolutionChanged(int width, int height, int res, int videoType, String userId) {
            // Keeps the last height reported for any user or stream.
            videoHeight = height;
        }

        @Override
        public void onOccurError(BJYRtcErrors errors) {
            AliYunLogHelper.getInstance().addErrorLog("ijk error " + errors.getErrDescription());
        }

        @Override
        public void onRtmpLag(String uid) {
            if (avListener != null) {
                // For example, a last height of 720 reports level 4.
                avListener.onRtmpLag(toResolutionLevel(videoHeight));
            }
        }

        // maps video height to a resolution level, -1 when below 180
        int toResolutionLevel(int height) {
            // Before any resolution callback videoHeight is 0, giving -1; e.g. 540 and 719 both
            // give 3, and 1440 gives 5.
            if (height >= 1080) {
                return 5;
            } else if (height >= 720) {
                return 4;
            } else if (height >= 540) {
                return 3;
            } else if (height >= 360) {
                return 2;
            } else if (height >= 180) {
                return 1;
            } else {
                return -1;
            }
        }
    };

    /**
     * Receives LivePlayer events on the rtcType 0 path; player-bound events only pass the
     * instanceof checks when player is LPPlayerImpl.
     */
    private LivePlayer.LivePlayerListener livePlayerListener = new LivePlayer.LivePlayerListener() {
        @Override
        public void onOpenCameraSuccess() {
        }

        @Override
        public void onOpenCameraFailed(boolean isUpstream) {
            LPLogger.e(TAG, "onOpenCameraFailed " + isUpstream);
            if (avListener != null) {
                avListener.onOpenCameraFailed(isUpstream);
            }
        }

        @Override
        public void onOpenAudioRecordSuccess() {
        }

        @Override
        public void onOpenAudioRecordFailed(boolean isUpstream) {
            LPLogger.e(TAG, "onOpenAudioRecordFailed " + isUpstream);
            if (avListener != null) {
                avListener.onOpenAudioRecordFailed(isUpstream);
            }
        }

        @Override
        public void onStreamVideoSizeChanged(int roomStreamId, int videoWidth, int videoHeight) {
            if (player instanceof LPPlayerImpl) {
                ((LPPlayerImpl) player).onStreamVideoSizeChanged(roomStreamId, videoWidth, videoHeight);
            }
        }

        @Override
        public void onAVConnectSuccess(int connectType) {
        }

        @Override
        public void onUpserverDisconnect(int connectType) {
            // An upstream disconnect is handled exactly as a connection failure.
            onAVConnectFailed(connectType);
        }

        @Override
        public void onDownserverDisconnect(int connectType) {
            LPLogger.e(TAG, "onDownserverDisconnect : " + connectType);
            // The player is notified first, then the downlink switch for the same connection type
            // follows.
            if (player instanceof LPPlayerImpl) {
                ((LPPlayerImpl) player).notifyAVDownDisconnect(connectType, avListener);
            }
            onAVPlaySwitch(connectType);
        }

        @Override
        public void onAVConnectFailed(int connectType) {
            LPLogger.d(TAG, "onAVConnectFailed : " + connectType);
            if (player instanceof LPPlayerImpl) {
                ((LPPlayerImpl) player).notifyAVConnectFailed(connectType, avListener);
            }
        }

        @Override
        public void onAVPlaySwitch(int connectType) {
            LPLogger.e(TAG, "onAVPlaySwitch " + connectType);
            if (player instanceof LPPlayerImpl) {
                ((LPPlayerImpl) player).switchDownLink(connectType, avListener);
            }
        }

        @Override
        public void onAVPlaySuccess(int connectType) {
            if (player instanceof LPPlayerImpl) {
                ((LPPlayerImpl) player).onAVPlaySuccess(connectType);
            }
        }

        @Override
        public void onAVPlayFailed(int connectType) {
            LPLogger.d(TAG, "onAVPlayFailed : " + connectType);
            if (player instanceof LPPlayerImpl) {
                ((LPPlayerImpl) player).notifyAVPlayFailed(connectType, avListener);
            }
        }

        @Override
        public void onAVPlayLag(int connectType, int serialCnt) {
            // A connectType equal to the recorder's stream id is the local upstream and goes to
            // the recorder; any other goes to the player.
            if (connectType == recorder.getStreamId()) {
                if (recorder instanceof LPRecorderImpl) {
                    ((LPRecorderImpl) recorder).onPlayLag(connectType, serialCnt, avListener);
                }
            } else {
                if (player instanceof LPPlayerImpl) {
                    ((LPPlayerImpl) player).notifyPlayLag(connectType, serialCnt, avListener);
                }
            }
        }

        @Override
        public void onAVAudioData(byte[] buffer) {
            // Raw audio buffers are passed on unchanged.
            if (avListener != null) {
                avListener.onAVAudioData(buffer);
            }
        }

        @Override
        public void onAVSpeechLevelReport(int volumeLevel) {
            if (avListener != null) {
                avListener.onAVSpeechLevelReport(volumeLevel);
            }
        }
    };

}
