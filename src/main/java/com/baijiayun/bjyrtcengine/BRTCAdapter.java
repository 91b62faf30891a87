/*
 * Adapts the engine-neutral adapter calls onto the singleton BRTCEngine. initEngine gets the
 * engine and installs a BRTCSdkEventHandler. joinRoom builds a RoomInfo and enters the room.
 * Publish, subscribe and mute calls turn string uids (plus session types) into the engine's
 * integer user ids. Stream-quality calculators run beside this: a local one made on the first
 * publish and fed by pushLocalStreamStats, and per-uid remote ones in mRemoteCalculatorMap fed by
 * pushRemoteStreamStats, whose freeze callbacks go on to the registered observer. initEngine must
 * run before setRtcEngineObserver and joinRoom. dispose nulls the engine so most later calls do
 * nothing.
 */
package com.baijiayun.bjyrtcengine;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.EventHandler.BRTCSdkEventHandler;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityCalculatorBase;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityLocalCalculator;
import com.baijiayun.bjyrtcengine.Tools.Utility;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.VideoBaseProps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.sdk.VideoStreamType;
import org.jaltavia.sdk.RenderMode;
import org.jaltavia.sdk.BRTCEngine;
import org.jaltavia.sdk.model.UserId;
import org.jaltavia.sdk.model.param.AudioParam;
import org.jaltavia.sdk.model.param.EncParam;
import org.jaltavia.sdk.model.param.RoomInfo;

/**
 * Implements StreamQualityEvent so the calculators it registers itself with can call back
 * onUploadFreeze, onDownLoadFreeze and the remote freeze methods below.
 */
public class BRTCAdapter extends BaseAdapter implements StreamQualityCalculatorBase.StreamQualityEvent {

    private static final String TAG = "bjyrtc-BRTCAdapter";
    /**
     * Passed with every stats sample and freeze report so receivers can tell which engine produced
     * them; it is never reassigned.
     */
    private BJYRtcCommon.BJYEngineType mEngineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC;
    /**
     * Null until initEngine and again after dispose; most methods test it and skip engine calls
     * when it is null.
     */
    private BRTCEngine mBRTCEngine;
    private BRTCSdkEventHandler mBRTCSdkEventHandler;
    private String mAppId;
    /**
     * Rebuilt on every joinRoom from mAppId, the room id, the uid and mToken.
     */
    private RoomInfo mBRTCConfig;
    private String mRoomId;
    private String mUid;

    /**
     * Set only by firstPublishVideo; publish reads it to tell the first video publish from later
     * ones.
     */
    private boolean isStartLocalPreview = false;
    /**
     * Maps each canvas passed to play to the uid it was given, before session conversion, so the
     * render-mode listener can find which remote view a canvas shows.
     */
    private Map<BJYRtcEngine.BJYVideoCanvas, String> mCanvasMap = new HashMap<>();
    /**
     * Assumes the front camera at start and is flipped on each switchCamera made while the engine
     * exists.
     */
    private boolean mFrontCamera = true;
    /**
     * Written when a call goes off-hook and read back when it ends.
     */
    private boolean mOldStatus = false; // 来电前的本地音频状态
    /**
     * Created lazily on the first publish, then kept and reused across unpublish and dispose.
     */
    private StreamQualityCalculatorBase mLocalCalculator;
    /**
     * Keyed by uid; read by EnableCheckFreezed, dispose and pushRemoteStreamStats.
     */
    private ConcurrentHashMap<String, StreamQualityCalculatorBase> mRemoteCalculatorMap = new ConcurrentHashMap<>();
    private List<String> mUidList = new ArrayList<>();
    /**
     * Hold the webrtcType and streamType of the last entry setBlockConfig handled; streamType
     * becomes 0 after a parse failure.
     */
    private int mWebrtcType = 1;
    private int mStreamType = 1;

    // ----------- 下面是质量回退参数配置 ----------------------------
    private int[] mVideoLossRate = {20, 20}; // 0: streamType 1；1: streamType 2， 视频丢包率阈值
    private int[] mAudioLossRate = {30, 30}; // 0: streamType 1；1: streamType 2， 音频丢包率阈值
    private int[] mPubFps = {5, 5}; // 0: streamType 1；1: streamType 2， 上行帧率阈值
    private int[] mSubFps = {5, 5}; // 0: streamType 1；1: streamType 2， 下行帧率阈值
    private int[] mWin = {6, 6}; // 0: streamType 1；1: streamType 2， 回退检测窗口

    /**
     * One flag each for all remote users, set by the last muteRemoteVideo or muteRemoteAudio call,
     * and passed to startCheck when EnableCheckFreezed turns a remote check back on.
     */
    private boolean mMuteRemoteVideo = false;
    private boolean mMuteRemoteAudio = false;

    private Application mApp;

    /**
     * The context is cast to Application for RoomInfo, so it must be the Application instance; any
     * other Context type throws ClassCastException here.
     */
    public BRTCAdapter(Context context) {
        super(context);
        this.mContext = context;
        mApp = (Application) mContext;
    }

    /**
     * Fill maps to the fill mode; every other mode, including null, falls back to fit.
     */
    private RenderMode bjyRenderModeToBRTCMode(BJYRtcCommon.BJYRtcRenderMode mode) {
        return mode == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill ?
                RenderMode.BRTCVideoRenderModeFill :
                RenderMode.BRTCVideoRenderModeFit;
    }

    /**
     * Unmutes local video and marks the first publish as done, so later publishes only toggle the
     * mute state.
     */
    private void firstPublishVideo() {
        mBRTCEngine.muteLocalVideo(false);
        isStartLocalPreview = true;
    }

    /**
     * Stops silently at each missing piece: no encoder config, no preset matching the size
     * (selectVideoByResolution false), no selected props, no engine, or no encoder param.
     * Otherwise it applies the chosen preset to the engine.
     */
    private void updateVideoResolution(int actualHeight, int actualWidth) {
        if (mVideoEncConfig == null) {
            return;
        }

        if (!mVideoEncConfig.selectVideoByResolution(actualHeight, actualWidth)) {
            return;
        }

        BRTCVideoEncConfig.BRTCVideoProps brtcVideoProps = (BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getSelectedVideoProp();
        if (brtcVideoProps == null) {
            return;
        }

        if (mBRTCEngine == null) {
            return;
        }

        EncParam encoderConfig = brtcVideoProps.brtcVideoEncoderConfig;
        if (encoderConfig == null) {
            return;
        }

        // 编码输出方向固定为横屏
        encoderConfig.orientationMode = EncParam.OrientationMode.ORIENTATION_MODE_LANDSACPE;
        // encoderConfig is the preset's own object, so the landscape orientation set above stays
        // on that preset for later reuse.
        mBRTCEngine.setVideoEncoderParam(encoderConfig);
        setEncVideoMirrorMode(mVideoEncMirrorMode);
    }

    @Override
    public void changeVideoResolutionByLevel(int level) {
        // Looks up the resolution for the level and applies it through the same path as the
        // width/height overload.
        VideoBaseProps.VideoResolution videoProps = Utility.getVideoResolutionByLevel(level);
        updateVideoResolution(videoProps.width, videoProps.height);
    }

    @Override
    public BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean createRenderView) {
        BJYRtcEngine.BJYVideoCanvas canvas = new BJYRtcEngine.BJYVideoCanvas(mContext, true, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC);
        canvas.addVideoRenderModeChangedListener(new BJYRtcEngine.BJYVideoCanvas.onVideoRenderModeChangedListener() {
            @Override
            public void onRenderModeChanged(BJYRtcEngine.BJYVideoCanvas canvas, BJYRtcCommon.BJYRtcRenderMode mode) {
                // Only canvases registered through play have a uid here; for any other canvas the
                // change is logged and dropped.
                String uid = mCanvasMap.get(canvas);
                if (uid == null) {
                    Log.e(TAG, "Do not contain the uid!!!");
                    return;
                }
                // Uses the session type play stored on the canvas. The converted id is parsed as
                // an int, so a non-numeric result throws NumberFormatException.
                String brtcUid = Enums.convertToBRTCUid(uid, canvas.getSessionType());
                if (mBRTCEngine != null) {
                    mBRTCEngine.setRemoteRenderMode(Integer.parseInt(brtcUid), bjyRenderModeToBRTCMode(mode));
                }
            }
        });
        return canvas;
    }

    @Override
    public void changeVideoResolutionByLevel(int width, int height) {
        updateVideoResolution(width, height);
    }

    @Override
    public boolean isH264VideoCodecSupported() {
        return false;
    }

    /**
     * Walks every remote calculator but acts only on the one whose key equals uid. Disabling also
     * resets its state; enabling restarts it with the shared remote mute flags. uid must be
     * non-null when the map has entries, since uid.equals is called on it.
     */
    public void EnableCheckFreezed(boolean bEnble, String uid) {
        Log.i(TAG, "[callback] EnableCheckFreezed enter bEnble:" + bEnble + " " + "uid: " + uid);
        if(mRemoteCalculatorMap != null) {
            for (Map.Entry<String, StreamQualityCalculatorBase> entry : mRemoteCalculatorMap.entrySet()) {
                StreamQualityCalculatorBase remoteCalculator = entry.getValue();
                if(uid.equals(entry.getKey())) {
                    remoteCalculator.toggleCheck(bEnble);
                    if (!bEnble) {
                        remoteCalculator.reset();
                    } else {
                        remoteCalculator.startCheck(mMuteRemoteVideo, mMuteRemoteAudio);
                    }
                    Log.i(TAG, "EnableCheckFreezed user id: " + entry.getKey() + " " + "bEnble: " + bEnble);
                }
            }
        }
    }

    /**
     * 销毁engine
     */
    @Override
    public void dispose() {
        // Everything happens only when an engine exists. The room is left before the singleton is
        // destroyed, and the field is nulled so later guarded calls become no-ops. Calculators are
        // stopped and reset but kept, so a later publish reuses the local one.
        if (mBRTCEngine != null) {
            mBRTCEngine.exitRoom();
            BRTCEngine.destroyInstance();
            mBRTCEngine = null;

            if (mLocalCalculator != null) {
                mLocalCalculator.toggleCheck(false);
                mLocalCalculator.reset();
            }

            if (mRemoteCalculatorMap != null) {
                for (Map.Entry<String, StreamQualityCalculatorBase> entry : mRemoteCalculatorMap.entrySet()) {
                    StreamQualityCalculatorBase calculator = entry.getValue();
                    calculator.toggleCheck(false);
                    calculator.reset();
                }
            }
        }
    }

    /**
     * 初始化引擎
     *
     * @param config 配置信息
     * @return true
     */
    @Override
    public boolean initEngine(Map<String, Object> config) {
        // The handler receives this adapter so engine events can reach the push*StreamStats
        // methods and the observer.
        mBRTCSdkEventHandler = new BRTCSdkEventHandler(this);
        mBRTCEngine = BRTCEngine.getInstance();
        mBRTCEngine.setEventHandler(mBRTCSdkEventHandler);
        // String.valueOf turns a missing key into the text "null" rather than failing, and
        // joinRoom later puts that token and app id into RoomInfo.
        mToken = String.valueOf(config.get("token"));
        mAppId = String.valueOf(config.get("appId"));
        // A fresh encoder config is made on each init, and its default selected preset becomes the
        // engine's starting encoder setting.
        mVideoEncConfig = new BRTCVideoEncConfig();
        BRTCVideoEncConfig.BRTCVideoProps initProps = (BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getSelectedVideoProp();
        mBRTCEngine.setVideoEncoderParam(initProps.brtcVideoEncoderConfig);
        return true;
    }

    /**
     * 设置视频输出
     *
     * @param uid         期望看的对象ID
     * @param videoCanvas 渲染视图
     */
    @Override
    public void play(String uid, BJYRtcEngine.BJYVideoCanvas videoCanvas, int videoSessionType) {
        // The canvas is recorded with the unconverted uid and its session type even when there is
        // no engine, so render-mode changes can still be resolved later.
        String brtcUid = Enums.convertToBRTCUid(uid, videoSessionType);
        videoCanvas.setSessionType(videoSessionType);
        mCanvasMap.put(videoCanvas, uid);
        if (mBRTCEngine != null) {
            Log.d(TAG, "startRemoteView");
            mBRTCEngine.startRemoteView(Integer.parseInt(brtcUid), videoCanvas.getBRTCCanvas());
        }
    }

    /**
     * 恢复接收指定用户的视频
     *
     * @param uid           期望看的人的ID
     * @param videoCanvas   渲染View
     * @param videoSessionType 视频session类型
     */
    @Override
    public void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas videoCanvas, int videoSessionType) {
        // Uses uid directly as the engine id, without session-type conversion; the canvas and
        // session type arguments are not read.
        if (mBRTCEngine != null) {
            mBRTCEngine.muteRemoteVideoStream(Integer.parseInt(uid), false);
        }
    }

    /**
     * 接收/取消接收对方音频流
     *
     * @param muteAllAudio 设置为 true 则取消，false 则为接收
     */
    @Override
    public void muteAllRemoteAudio(boolean muteAllAudio) {
        if (mBRTCEngine != null) {
            mBRTCEngine.muteAllRemoteAudio(muteAllAudio);
        }
    }

    /**
     * 接收/取消接收对方视频流
     *
     * @param muteAllVideo 设置为 true 则取消，false 则为接收
     */
    @Override
    public void muteAllRemoteVideo(boolean muteAllVideo) {
        if (mBRTCEngine != null) {
            mBRTCEngine.muteAllRemoteVideoStreams(muteAllVideo);
        }
    }

    /**
     * The shared flag is updated only when the engine exists, and the last call for any uid wins.
     * The uid is parsed without session conversion.
     */
    @Override
    public void muteRemoteAudio(String uid, boolean muteAudio, int videoSessionType) {
        if (mBRTCEngine != null) {
            mMuteRemoteAudio = muteAudio;
            mBRTCEngine.muteRemoteAudio(Integer.parseInt(uid), muteAudio);
        }
    }

    @Override
    public void muteRemoteVideo(String uid, boolean muteVideo, int videoSessionType) {
        if (mBRTCEngine != null) {
            mMuteRemoteVideo = muteVideo;
            mBRTCEngine.muteRemoteVideoStream(Integer.parseInt(uid), muteVideo);
        }
    }

    /**
     * 发布本地音视频流
     */
    @Override
    public void publish(boolean enableAudio, boolean enableVideo, boolean enableScreenStream) {
    }

    @Override
    public void publish(boolean enableAudio, boolean enableVideo) {
        if (mBRTCEngine == null) return;

        // The first video publish goes through firstPublishVideo so that isStartLocalPreview is
        // set. Other calls set the mute state from enableVideo.
        if (enableVideo) {
            if (!isStartLocalPreview) {
                firstPublishVideo();
            } else {
                // Only reached when enableVideo is true, so this always unmutes.
                mBRTCEngine.muteLocalVideo(!enableVideo);
            }
        } else {
            mBRTCEngine.muteLocalVideo(true);
        }

        // A fresh default AudioParam is applied on each publish. Local audio capture is then
        // turned on, and sending is controlled by the mute flag alone.
        mBRTCEngine.setAudioParam(new AudioParam());
        mBRTCEngine.enableLocalAudio(true);
        mBRTCEngine.muteLocalAudio(!enableAudio);

        // These flags back isPublished, isAudioAttached and isVideoAttached, and the local
        // calculator's startCheck reads them.
        mSelfPublished = true;
        isVideoAttached = enableVideo;
        isAudioAttached = enableAudio;

        // 推流时开启本地质量检测
        {
            // Thresholds are fixed when the calculator is made. setBlockConfig must run before the
            // first publish for its streamType-1 values to reach local checking.
            if(mLocalCalculator == null) {
                mLocalCalculator = new StreamQualityLocalCalculator();
                mLocalCalculator.addStreamQualityEvent(this);
                mLocalCalculator.setConfigurations(mPubFps[0], mVideoLossRate[0], mAudioLossRate[0], mWin[0]);
            }

            // Checking is switched on before startCheck so the check begins with the current
            // attach state.
            mLocalCalculator.toggleCheck(true);
            mLocalCalculator.startCheck(isVideoAttached, isAudioAttached);
        }

        if (mRtcEventObserver != null) {
            Log.i(TAG, "[callback] onPublishResult, self publish, uid=" + mLocalUserId);
            // Always reports the camera-master session type for the local user, whatever the
            // enable flags were.
            mRtcEventObserver.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), mLocalUserId);
        }
    }

    /**
     * 停止发布本地音视频流
     */
    @Override
    public void unpublish() {
        // Both mute helpers return -1 and do nothing when there is no engine, but the local flags
        // below are still cleared.
        muteLocalCamera(true);
        muteLocalMic(true);
        if (mBRTCEngine != null) {
            mBRTCEngine.enableLocalAudio(false);
        }

        mSelfPublished = false;
        isVideoAttached = false;
        isAudioAttached = false;

        // 结束推流时重置质量检测
        {
            if(mLocalCalculator != null) {
                mLocalCalculator.toggleCheck(false);
                mLocalCalculator.reset();
            }
        }

        if (mRtcEventObserver != null) {
            Log.i(TAG, "[callback] onUnpublishResult, uid=" + mLocalUserId);
            mRtcEventObserver.onUnpublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), mLocalUserId);
        }
    }

    /**
     * 视频切换到前置/后置摄像头
     *
     * @return 0 成功
     */
    @Override
    public int switchCamera() {
        // The camera flag flips only when the engine exists; 0 is returned either way.
        if (mBRTCEngine != null) {
            mFrontCamera = !mFrontCamera;
            mBRTCEngine.switchCamera();
        }
        return 0;
    }

    /**
     * 停止/开始视频流
     *
     * @param isMute true为停止，false为开始
     * @return int         0 成功
     */
    @Override
    public int muteLocalCamera(boolean isMute) {
        // Returns -1 when no engine exists, leaving isVideoAttached unchanged; otherwise the flag
        // tracks the opposite of isMute.
        if (mBRTCEngine == null) {
            return -1;
        }
        isVideoAttached = !isMute;
        mBRTCEngine.muteLocalVideo(isMute);
        return 0;
    }

    /**
     * 停止/开启静音
     *
     * @param muted true 为停止，false 为开始
     * @return 0 为成功
     */
    @Override
    public int muteLocalMic(boolean muted) {
        // Same contract as muteLocalCamera, for the microphone and isAudioAttached.
        if (mBRTCEngine == null) {
            return -1;
        }
        isAudioAttached = !muted;
        mBRTCEngine.muteLocalAudio(muted);
        return 0;
    }

    /**
     * 加入BRTC房间
     *
     * @param channelOptions 房间配置
     * @return 0
     */
    @Override
    public int joinRoom(Map<String, Object> channelOptions) {
        // Needs initEngine first for mAppId, mToken and mVideoEncConfig. The uid must be an
        // integer string, because it is parsed into the UserId. Returns 0 even when there is no
        // engine and nothing was done.
        if (mBRTCEngine != null) {
            mRoomId = String.valueOf(channelOptions.get("roomid"));
            mUid = String.valueOf(channelOptions.get("uid"));
            mLocalUserId = mUid;
            mBRTCConfig = new RoomInfo(mAppId, mRoomId, new UserId(Integer.parseInt(mLocalUserId)), mToken, mApp);
            mBRTCConfig.roomId = mRoomId;
            mBRTCConfig.userId = mUid;
            mBRTCConfig.token = mToken;

            // Unchecked casts: webrtc_info and webrtc_ext must be maps when present, or
            // ClassCastException is thrown; when either is absent, parsing is skipped.
            Map<String, Object> webrtcInfo = (Map<String, Object>) channelOptions.get("webrtc_info");
            if (webrtcInfo != null) {
                Map<String, Object> webrtcExt = (Map<String, Object>) webrtcInfo.get("webrtc_ext");
                if (webrtcExt != null) {
                    parseWebrtcExt(webrtcExt);
                }
            }
            BRTCVideoEncConfig.BRTCVideoProps defaultVideo = (BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getSelectedVideoProp();
            // The selected encoder preset is applied again just before entering the room.
            mBRTCEngine.setVideoEncoderParam(defaultVideo.brtcVideoEncoderConfig);

            if (mBRTCSdkEventHandler != null) {
                // The handler learns the local uid before enterRoom so events that arrive once the
                // room is joined can be matched to the local user.
                mBRTCSdkEventHandler.setLocalUserId(mLocalUserId);
            }

            mBRTCEngine.enterRoom(mBRTCConfig);
        }
        return 0;
    }

    @Override
    public void subscribe(String uid, boolean muteAudio, boolean muteVideo, int videoSessionType) {
        if (mBRTCEngine != null) {
            String brtcUid = Enums.convertToBRTCUid(uid, videoSessionType);
            Log.d(TAG, "subscribe uid: " + uid + " type: " + videoSessionType + " brtcId: " + brtcUid);
            mBRTCEngine.muteRemoteVideoStream(Integer.parseInt(brtcUid), !muteVideo);
            mBRTCEngine.setRemoteVideoStreamType(Integer.parseInt(brtcUid), VideoStreamType.BRTCVideoStreamTypeBig);
            mBRTCEngine.muteRemoteAudio(Integer.parseInt(brtcUid), !muteAudio);
            mRtcEventObserver.onSubscribeResult(videoSessionType, uid, null);
            mRtcEventObserver.onRemoteVideoAvailable(uid, videoSessionType);
        }
    }

    /**
     * 取消订阅指定用户的音视频
     *
     * @param uid         用户ID
     * @param sessionType 视频session类型
     */
    @Override
    public void unsubscribe(String uid, int sessionType) {
        if (mBRTCEngine != null) {
            // Unsubscribing only mutes the remote audio and video of the converted id; the
            // observer is notified only when the engine exists.
            String brtcUid = Enums.convertToBRTCUid(uid, sessionType);
            mBRTCEngine.muteRemoteAudio(Integer.parseInt(brtcUid), true);
            mBRTCEngine.muteRemoteVideoStream(Integer.parseInt(brtcUid), true);
            if (mRtcEventObserver != null) {
                Log.d(TAG, "[callback] onUnsubscribeResult, uid=" + uid + ", type=" + sessionType);
                mRtcEventObserver.onUnsubscribeResult(sessionType, uid);
            }
        }
    }

    /**
     * 开始本地预览
     *
     * @param videoCanvas view引用
     */
    @Override
    public void startPreview(BJYRtcEngine.BJYVideoCanvas videoCanvas) {
        // Does nothing without an engine; otherwise it renders the local camera into the canvas's
        // BRTC view.
        if(mBRTCEngine != null) {
            mBRTCEngine.startLocalPreview(videoCanvas.getBRTCCanvas());
        }
    }

    @Override
    public void stopPreview() {
        if(mBRTCEngine != null) {
            mBRTCEngine.stopLocalPreview();
        }
    }

    /**
     * 切换级联服务器
     *
     * @param serverInfo 级联服务器信息
     * @return false
     */
    @Override
    public boolean switchMediaServer(String serverInfo) {
        return false;
    }

    /**
     * 获取级联信息
     *
     * @return 级联信息
     */
    @Override
    public String getMediaServers() {
        return null;
    }

    @Override
    public int enableDualStreamMode(boolean enable) {
        return super.enableDualStreamMode(enable);
    }

    @Override
    public int enableSpeakerphone(boolean enable) {
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType dualStreamType) {
        return super.setRemoteDefaultVideoStreamType(dualStreamType);
    }

    @Override
    public int setRemoteVideoStreamType(String userId, int type, BJYRtcCommon.DualStreamType dualStreamType) {
        if (mBRTCEngine != null) {
            mBRTCEngine.setRemoteVideoStreamType(Integer.parseInt(userId),
                    dualStreamType == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH ? VideoStreamType.BRTCVideoStreamTypeBig : VideoStreamType.BRTCVideoStreamTypeSub);
        }
        return -1;
    }

    /**
     * 获取 sdk 版本号
     *
     * @return sdk版本
     */
    @Override
    public String getSdkVersion() {
        return "0.0.7";
    }

    @Override
    public boolean getRemoteStreamStatus(String uid, int videoSessionType) {
        return false;
    }

    /**
     * 处理来电或电话状态改变
     *
     * @param isOffHook
     */
    @Override
    public void phoneStateChanged(boolean isOffHook) {

        // Off-hook saves the publish audio state, then stops local capture and mutes all remote
        // audio. On idle both are restored: if the mic was attached when the call came, mOldStatus
        // is true and capture comes back on. The RTMP engine is notified in both cases, even
        // without a BRTC engine.
        Log.d(TAG, "Phone state:" + isOffHook);
        if (isOffHook) {
            //电话状态
            mOldStatus = isAudioAttached;
            if (mBRTCEngine != null) {
                mBRTCEngine.enableLocalAudio(false);
                mBRTCEngine.muteAllRemoteAudio(true);
            }
        } else {
            if (mBRTCEngine != null) {
                mBRTCEngine.enableLocalAudio(mOldStatus);
                mBRTCEngine.muteAllRemoteAudio(false);
            }
        }

        BJYRtmpEngine.getInstance(mContext).stopOrRestartAvStream(isOffHook, null);
    }

    @Override
    public void enableLogReport(boolean enable) {
        super.enableLogReport(enable);
    }

    @Override
    public void setLocalVideoMirror(boolean enable) {

    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode videoEncMirrorMode) {
        // Compared with the stored mode before the other checks. The mode is stored only after
        // they all pass, so a call made before init leaves the field unchanged and can be repeated
        // later.
        if (videoEncMirrorMode == mVideoEncMirrorMode) {
            return;
        }

        if (mVideoEncConfig == null) {
            return;
        }

        BRTCVideoEncConfig.BRTCVideoProps brtcVideoProps = (BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getSelectedVideoProp();
        if (brtcVideoProps == null) {
            return;
        }

        if (mBRTCEngine == null) {
            return;
        }

        mVideoEncMirrorMode = videoEncMirrorMode;
        // Only HORIZONTAL_MIRROR turns encoder mirroring on; every other mode turns it off.
        boolean isMirror = (videoEncMirrorMode == BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR) ? true : false;
        mBRTCEngine.setVideoEncoderMirror(isMirror);
    }

    @Override
    public BJYRtcCommon.VideoEncMirrorMode getEncVideoMirrorMode() {
        return super.getEncVideoMirrorMode();
    }

    @Override
    public void setPublished(boolean isPublished) {
        super.setPublished(isPublished);
    }

    @Override
    public boolean isPublished() {
        return super.isPublished();
    }

    @Override
    public boolean isAudioAttached() {
        return isAudioAttached;
    }

    @Override
    public boolean isVideoAttached() {
        return isVideoAttached;
    }

    @Override
    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    @Override
    public void saveScreenshot(String filePath, int width) throws IOException {

    }

    @Override
    public boolean doTest() {
        return super.doTest();
    }

    /**
     * Must follow initEngine, since it forwards to mBRTCSdkEventHandler, which is null before
     * that.
     */
    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver rtcEventObserver) {
        this.mRtcEventObserver = rtcEventObserver;
        mBRTCSdkEventHandler.setRtcEngineObserver(rtcEventObserver);
    }

    /**
     * 解析质量回退配置，webrtcType 为 2 时按 streamType 保存各项阈值
     *
     * @param blockConfig
     * @return true
     */
    @Override
    public boolean setBlockConfig(List<Map<String, Object>> blockConfig) {

        // Each value goes through String.valueOf, is parsed as a double and truncated, so 20.0
        // gives 20 and 25.7 gives 25. Only webrtcType 2 entries are stored: streamType 1 fills
        // index 0, streamType 2 fills index 1, and others are ignored. Later entries overwrite
        // earlier ones. A missing key parses "null" and throws NumberFormatException. That sets
        // mStreamType to 0 and moves on to the next entry, keeping any arrays already written for
        // the failed one.
        for(int i = 0; i < blockConfig.size(); i++) {

            Map<String, Object> tmpWebrtcConfig = blockConfig.get(i);
            try {
                mWebrtcType = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("webrtcType")));
                mStreamType = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("streamType")));

                if (mWebrtcType == 2) {
                    if (mStreamType == 1) {
                        mVideoLossRate[0] = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("videoLossRate")));
                        mAudioLossRate[0] = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("audioLossRate")));
                        mPubFps[0] =(int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("pubFps")));
                        mSubFps[0] = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("subFps")));
                        mWin[0] = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("win")));

                    } else if (mStreamType == 2) {
                        mVideoLossRate[1] = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("videoLossRate")));
                        mAudioLossRate[1] = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("audioLossRate")));
                        mPubFps[1] =(int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("pubFps")));
                        mSubFps[1] = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("subFps")));
                        mWin[1] = (int)Double.parseDouble(String.valueOf(tmpWebrtcConfig.get("win")));
                    }
                }

            } catch (NumberFormatException e) {
                mStreamType = 0;
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public void setRtcLagConfigs(int pubFps, int subFps, int videoLossRate, int audioLossRate) {

    }

    /**
     * Samples are dropped until the first publish has created the local calculator.
     */
    public void pushLocalStreamStats(BJYRtcEventObserver.LocalStreamStats localStreamStats) {
        if(mLocalCalculator != null) {
            mLocalCalculator.addLocalStats(localStreamStats, mEngineType, false);
        }
    }

    /**
     * Samples for a uid without a calculator are dropped. addRemoteStats takes video before audio,
     * the reverse of this method's parameters.
     */
    public void pushRemoteStreamStats(String uid, BJYRtcEventObserver.RemoteStreamStats remoteStreamStats, boolean enableAudio, boolean enableVideo) {
        {
            StreamQualityCalculatorBase remoteCalculator = mRemoteCalculatorMap.get(uid);
            if(remoteCalculator != null) {
                remoteCalculator.addRemoteStats(remoteStreamStats, enableVideo, enableAudio, mEngineType, false, false);
            }
        }
    }

    /*
    * 下行卡顿回调
    * */
    @Override
    public void onDownLoadFreeze() {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onPublishFreeze(mEngineType, "BRTCAdapter", false);
        }
    }

    /*
    * 上行卡顿回调
    * */
    @Override
    public void onUploadFreeze() {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onPublishFreeze(mEngineType, "BRTCAdapter", true);
        }
    }

    /*
     * 远端视频冻屏上报回调
     * */
    @Override
    public void onRemoteFrameFreeze(String uid) {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onRtcLag(uid);
        }
    }

    /*
     * 远端视频冻屏上报回调
     * */
    @Override
    public void onRemoteReportFreeze(String uid) {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onRtcLagV1(uid);
        }
    }

}
