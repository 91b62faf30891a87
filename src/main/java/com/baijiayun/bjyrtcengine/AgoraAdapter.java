/*
 * Bridges generic RTC adapter calls onto the Agora RtcEngine. initEngine creates the engine and
 * the raw-data observer and leaves the client as audience. joinRoom enters a channel with local
 * capture off, publish and unpublish switch between broadcaster and audience roles, and dispose
 * leaves and destroys the engine. Remote peers are addressed by a uid plus a session type, which
 * Enums.convertToAgoraUid folds into one Agora uid; that uid's string form keys both the remote
 * stream list and the per-peer quality calculators. Stats fed in through updateLocalStats and
 * updateRemoteStats drive those calculators, whose freeze events come back through the
 * StreamQualityEvent methods and go to the registered observer.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.baijiayun.bjyrtcengine.Defines.AgoraPeer;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.EventHandler.AgoraEventHandler;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityCalculatorBase;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityLocalCalculator;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityRemoteCalculator;
import com.baijiayun.bjyrtcengine.Tools.Utility;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.VideoBaseProps;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.plugin.rawdata.MediaPreProcessing;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements MediaDataVideoObserver so the raw-data plugin can call back into this adapter, and
 * StreamQualityEvent so calculators can report freezes. The frame callbacks do nothing. Thresholds
 * are copied into a calculator only when subscribe or publish creates it, so setBlockConfig must
 * run before them to take effect.
 */
public class AgoraAdapter extends BaseAdapter implements MediaDataVideoObserver, StreamQualityCalculatorBase.StreamQualityEvent {
    private static final String TAG = "agorartc-Adapter";

    private RtcEngine mAgoraEngine = null;
    private AgoraEventHandler mAgoraEventHandler = null;
    private static final String TEST_APPID = "YOUR_TEST_APP_ID";
    private static final String TEST_APPID_NO_AUTH = "YOUR_TEST_APP_ID_NO_AUTH";
    private static final String PRODUCT_APPID = "YOUR_PRODUCT_APP_ID";
    private String mAgoraAppId = PRODUCT_APPID;

    /**
     * Agora uids, as strings, of remote streams known to this adapter. subscribe adds a uid on its
     * first subscription, updateAGORemoteStream adds or removes one, and getRemoteStreamStatus
     * reads the list. Both writers check membership first, so entries never repeat.
     */
    private List<String> mRemoteVideoStreamsAgora = new ArrayList<>();
    /**
     * Path of the most recent screenshot request, overwritten by each saveScreenshot call.
     */
    private String screenshotFilePath = null;

    private MediaDataObserverPlugin mMediaDataObserverPlugin;
    /**
     * 0 until setLocalVideoMirror first runs, then 1 for mirrored and 2 for not mirrored. The
     * value is passed straight to setLocalVideoMirrorMode when preview restarts.
     */
    private int mLocalVideoMirrorMode = 0;
    /**
     * Resolution level of the low-quality dual stream, taken from joinRoom's small_stream_level
     * and 0 until then. It sizes that stream and decides when the main stream is too small for
     * dual-stream mode.
     */
    private int mSmallStreamLevel = 0;
    /**
     * Mic state saved when a phone call starts, so it can be restored when the call ends.
     */
    private boolean mOldStatus = false;
    /**
     * Tracked locally: it starts true and flips on each switchCamera call made with an engine,
     * whatever the engine returns.
     */
    private boolean mFrontCamera = true;

    /**
     * Created lazily by the first publish and kept across unpublish, which only stops and resets
     * it.
     */
    private StreamQualityCalculatorBase mLocalCalculator;
    /**
     * Per-peer calculators keyed by the Agora uid string. subscribe fills the map, and
     * updateRemoteStats and EnableCheckFreezed look entries up. dispose stops the entries, but the
     * shown code never removes them.
     */
    private ConcurrentHashMap<String, StreamQualityCalculatorBase> mRemoteCalculatorMap = new ConcurrentHashMap<>();
    private List<String> mUidList = new ArrayList<>();
    private boolean mirror;
    private BJYRtcEngine.BJYVideoCanvas mLocalVideoCanvas;

    /**
     * Last webrtcType and streamType parsed by setBlockConfig; mStreamType becomes 0 when an entry
     * fails to parse.
     */
    private int mWebrtcType = 1;
    private int mStreamType = 1;
    /**
     * Threshold pairs. Index 0 serves streamType 1 configs, the local calculator and subscriptions
     * whose sess is not 2. Index 1 serves streamType 2 configs and sess 2. The values here stay in
     * force until setBlockConfig overrides them.
     */
    private int[] mVideoLossRate = { 20, 20 };
    private int[] mAudioLossRate = { 30, 30 };
    private int[] mPubFps = { 5, 5 };
    private int[] mSubFps = { 5, 5 };
    private int[] mWin = { 6, 6 };

    public AgoraAdapter(Context context) {
        super(context);
    }

    /**
     * On a call, stops local mic capture and silences all remote audio, remembering whether audio
     * was attached. When the call ends, capture is re-enabled only if it was on before, and remote
     * audio is unmuted. The RTMP engine is paused or resumed in both cases, even when no Agora
     * engine exists.
     */
    @Override
    public void phoneStateChanged(final boolean inCalling) {
        Log.d(TAG, "Phone state:" + inCalling);
        if (inCalling) {
            // isAudioAttached is not changed by this method, so the saved value is the state
            // before the call.
            mOldStatus = isAudioAttached;
            if (mAgoraEngine != null) {
                mAgoraEngine.enableLocalAudio(false);
                mAgoraEngine.muteAllRemoteAudioStreams(true);
            }
        } else {
            if (mAgoraEngine != null) {
                mAgoraEngine.enableLocalAudio(mOldStatus);
                mAgoraEngine.muteAllRemoteAudioStreams(false);
            }
        }
        BJYRtmpEngine.getInstance(mContext).stopOrRestartAvStream(inCalling, null);
    }

    /**
     * Always returns true: any exception from engine creation or log setup is rethrown as a
     * RuntimeException carrying the stack trace. Later steps assume mAgoraEngine is non-null, and
     * initParams must be non-null.
     */
    @Override
    public boolean initEngine(Map<String, Object> initParams) {
        mAgoraEventHandler = new AgoraEventHandler(this);
        Log.i(TAG, "Default appid :" + mAgoraAppId + "video loss:" + initParams.get("videoLossRate"));
        try {
            // An appId in initParams replaces the default before the engine is created.
            Object testKey = initParams.get("appId");
            if (null != testKey) {
                mAgoraAppId = String.valueOf(testKey);
            }
            Log.i(TAG, "Create RtcEngine with appid:" + mAgoraAppId);
            mAgoraEngine = RtcEngine.create(mContext, mAgoraAppId, mAgoraEventHandler);

            // Log file setup is skipped when getExternalFilesDir returns null. A failed mkdir is
            // only logged, and setLogFile is still called.
            File logFilePathBase = mContext.getExternalFilesDir(null);
            if (logFilePathBase != null) {
                File logDir = new File(logFilePathBase.getPath() + "/bjyLogFile");
                if (!logDir.exists()) {
                    if (!logDir.mkdir()) {
                        Log.e(TAG, "create LogFile error!");
                    }
                }
                String logFilePath = logFilePathBase.getPath() + "/bjyLogFile/agora-sdk.log";
                mAgoraEngine.setLogFile(logFilePath);
                mAgoraEngine.setLogFileSize(10240);
            }
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n"
                    + Log.getStackTraceString(e));
        }

        // Live broadcasting channel profile
        mAgoraEngine.setChannelProfile(1);
        mAgoraEngine.enableWebSdkInteroperability(true);
        // The raw-data plugin is a singleton; registering this adapter as its video observer is
        // undone in dispose.
        mMediaDataObserverPlugin = MediaDataObserverPlugin.the();
        // Init raw data observer
        MediaPreProcessing.setCallback(mMediaDataObserverPlugin);
        MediaPreProcessing.setVideoCaptureByteBuffer(mMediaDataObserverPlugin.byteBufferCapture);
        mMediaDataObserverPlugin.addVideoObserver(this);

        // The encoder starts with whichever prop AgoraVideoEncConfig selects by default;
        // updateVideoResolution later swaps it.
        mVideoEncConfig = new AgoraVideoEncConfig();
        AgoraVideoEncConfig.AgoraVideoProps videoProps = (AgoraVideoEncConfig.AgoraVideoProps) mVideoEncConfig.getSelectedVideoProp();
        mAgoraEngine.setVideoEncoderConfiguration(videoProps.agoraVideoEncoderConfig);

        // Set audience role to avoid uplink
        if (mAgoraEngine.setClientRole(2) > 0) {
            Log.e(TAG, "Failed to set client role to audience");
        }

        Log.i(TAG, "initEngine done");

        return true;
    }

    /**
     * Stops and resets every remote calculator, then leaves the channel, destroys the engine and
     * finally detaches from the raw-data plugin. mAgoraEventHandler is nulled first, so subscribe,
     * unsubscribe and setRtcEngineObserver, which dereference it, must not be called after
     * dispose.
     */
    @Override
    public void dispose() {
        Log.d(TAG, "dispose agora Adapter");

        mAgoraEventHandler = null;
        ConcurrentHashMap.Entry<String, StreamQualityCalculatorBase> entry;
        if (mRemoteCalculatorMap != null) {
            for (Map.Entry<String, StreamQualityCalculatorBase> stringStreamQualityCalculatorBaseEntry : mRemoteCalculatorMap.entrySet()) {
                entry = stringStreamQualityCalculatorBaseEntry;
                StreamQualityCalculatorBase calculator = entry.getValue();
                calculator.toggleCheck(false);
                calculator.reset();
                Log.i(TAG, "dispose user id: " + entry.getKey());
            }
        }
        // leaveChannel must come before the static RtcEngine.destroy, which releases the engine
        // instance.
        if (mAgoraEngine != null) {
            Log.i(TAG, "Leave channel");
            mAgoraEngine.leaveChannel();

            RtcEngine.destroy();
            mAgoraEngine = null;
        }

        if (mMediaDataObserverPlugin != null) {
            mMediaDataObserverPlugin.removeVideoObserver(this);
            mMediaDataObserverPlugin.removeAllBuffer();
        }
    }

    /**
     * Not supported by this engine: logs a warning and always returns null.
     */
    @Override
    public String getMediaServers() {
        String notSupport = "getMediaServers(): this method is only for BJYRtcEngine";
        Log.w(TAG, notSupport);
        return null;
    }

    /**
     * Returns -1 after reporting INVALID_PARAMS when no token is found. Otherwise it joins and
     * returns 0 without waiting for a join result. initEngine must have run, because mAgoraEngine
     * is used without a null check.
     */
    @Override
    public int joinRoom(Map<String, Object> initParams) {

        Map joinRoomParams;

        Log.i(TAG, "joinRoom:" + initParams);

        // Token lookup: a webrtc_info map takes precedence and must carry its own token; a
        // top-level token is used only when webrtc_info is absent. Example: {token: "t"} builds a
        // one-entry map, while {webrtc_info: {}, token: "t"} fails because the nested token is
        // missing.
        Object webrtcInfo = initParams.get("webrtc_info");
        if (null == webrtcInfo) {
            Object token = initParams.get("token");
            if (null != token) {
                joinRoomParams = new HashMap();
                joinRoomParams.put("token", String.valueOf(token));
            } else {
                reportError(BJYRtcErrors.INVALID_PARAMS);
                return -1;
            }
        } else {
            joinRoomParams = (Map) webrtcInfo;
            Object token = joinRoomParams.get("token");
            if (null == token) {
                reportError(BJYRtcErrors.INVALID_PARAMS);
                return -1;
            }
            Map webrtc_info = (Map) initParams.get("webrtc_info");
            if (webrtc_info != null) {
                Map webrtc_ext = (Map) webrtc_info.get("webrtc_ext");
                if (webrtc_ext != null) {
                    parseWebrtcExt(webrtc_ext);
                }
            }
        }

        // Both branches above already guarantee a non-empty map by this point.
        if (joinRoomParams == null || joinRoomParams.size() == 0) {
            reportError(BJYRtcErrors.INVALID_PARAMS);
            return -1;
        }

        Object smallStreamLevel = initParams.get("small_stream_level");
        if (null != smallStreamLevel) {
            // Integer.parseInt throws NumberFormatException for a non-integer value such as "2.0",
            // and nothing here catches it.
            mSmallStreamLevel = Integer.parseInt(String.valueOf(smallStreamLevel));
        }

        //appId 可能已经在initEngine之前设置, 如果wd中带appId字段, 则修改Appid
        Object testKey = joinRoomParams.get("appId");
        if (null != testKey) {
            mAgoraAppId = String.valueOf(testKey);
        }

        // uid must be a decimal int string, because it is converted with Integer.valueOf for
        // joinChannel and with Integer.parseInt in startPreviewInternal. roomid becomes the
        // channel name; a missing key yields the string "null".
        mToken = String.valueOf(joinRoomParams.get("token"));
        mLocalUserId = String.valueOf(initParams.get("uid"));
        String channelId = String.valueOf(initParams.get("roomid"));

        mAgoraEngine.setAudioProfile(3, 2);

        if (initParams.get("agora_extra_params") != null) {
            // 设置声网小流参数等, 键值对的值都是字符串
            String agoraParams = String.valueOf(initParams.get("agora_extra_params"));
            mAgoraEngine.setParameters(agoraParams);
        } else if (mVideoEncConfig != null) {
            // 如果没有传声网参数, sdk 更新小流配置
            VideoBaseProps.VideoResolution smallStreamResolution = Utility.getVideoResolutionByLevel(mSmallStreamLevel);
            // The small stream reuses the encoder prop that matches the small-stream level's
            // resolution; if getVideoProp returns null, no parameters are set.
            VideoBaseProps props = mVideoEncConfig.getVideoProp(smallStreamResolution.width, smallStreamResolution.height);
            if (props != null) {
                LogUtil.i(TAG, "Set small stream parameters:" + props.resolution.width + "x"
                        + props.resolution.height + "@" + props.frameRate + "fps," + props.bitRate + "kbps");
                // Builds the low-bitrate stream JSON by hand. With props of 320x180, 15 fps and
                // 200 kbps it reads
                // {"che.video.lowBitRateStreamParameter":{"width":320,"height":180,"frameRate":15,"bitRate":200}}.
                mAgoraEngine.setParameters("{\"che.video.lowBitRateStreamParameter\":{\"width\":"
                        + props.resolution.width
                        + ",\"height\":" + props.resolution.height
                        + ",\"frameRate\":" + props.frameRate
                        + ",\"bitRate\":" + props.bitRate + "}}");
            }
        }

        Log.i(TAG, "join room, appId=" + mAgoraAppId + ", uid=" + mLocalUserId + ", roomid=" + channelId);

        // Audio and video modules are enabled, but local capture stays off, so the client joins as
        // a pure receiver until publish turns capture on.
        mAgoraEngine.enableAudio();
        mAgoraEngine.enableVideo();
        mAgoraEngine.enableLocalVideo(false);
        mAgoraEngine.enableLocalAudio(false);
        mAgoraEngine.joinChannel(mToken, channelId, null, Integer.valueOf(mLocalUserId));

        return 0;
    }

    /**
     * Leaves the channel but keeps the engine, calculators and stream list, unlike dispose.
     */
    public void leaveRoom() {
        if (mAgoraEngine != null) {
            mAgoraEngine.leaveChannel();
        }
    }

    /**
     * Each value is parsed through Double, so "30" and "30.0" both become 30. Only entries with
     * webrtcType 2 change thresholds: streamType 1 writes index 0 and streamType 2 writes index 1.
     * A missing key becomes "null" and fails parsing, which sets mStreamType to 0; fields already
     * written from that entry keep their new values. Always returns true.
     */
    @Override
    public boolean setBlockConfig(List<Map<String, Object>> configMapList) {
        for (int i = 0; i < configMapList.size(); i++) {
            Map<String, Object> configMap = configMapList.get(i);
            try {
                // These fields are overwritten for every entry, so after the loop they hold the
                // last entry's values.
                mWebrtcType = (int) (Double.parseDouble((String.valueOf(configMap.get("webrtcType")))));
                mStreamType = (int) (Double.parseDouble((String.valueOf(configMap.get("streamType")))));
                if (mWebrtcType == 2) {
                    if (mStreamType == 1) {
                        mVideoLossRate[0] = (int) (Double.parseDouble((String.valueOf(configMap.get("videoLossRate")))));
                        mAudioLossRate[0] = (int) (Double.parseDouble((String.valueOf(configMap.get("audioLossRate")))));
                        mPubFps[0] = (int) (Double.parseDouble((String.valueOf(configMap.get("pubFps")))));
                        mSubFps[0] = (int) (Double.parseDouble((String.valueOf(configMap.get("subFps")))));
                        mWin[0] = (int) (Double.parseDouble((String.valueOf(configMap.get("win")))));
                    } else if (mStreamType == 2) {
                        mVideoLossRate[1] = (int) (Double.parseDouble((String.valueOf(configMap.get("videoLossRate")))));
                        mAudioLossRate[1] = (int) (Double.parseDouble((String.valueOf(configMap.get("audioLossRate")))));
                        mPubFps[1] = (int) (Double.parseDouble((String.valueOf(configMap.get("pubFps")))));
                        mSubFps[1] = (int) (Double.parseDouble((String.valueOf(configMap.get("subFps")))));
                        mWin[1] = (int) (Double.parseDouble((String.valueOf(configMap.get("win")))));
                    }
                }
            } catch (NumberFormatException e) {
                mStreamType = 0;
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * uid and sess are folded into one Agora uid by Enums.convertToAgoraUid, so muting and
     * unmuting a peer must use the same pair.
     */
    @Override
    public void muteRemoteVideo(String uid, boolean mute, int sess) {
        int agoraUid;

        if (mAgoraEngine != null) {
            agoraUid = Enums.convertToAgoraUid(uid, sess);
            Log.i(TAG, "muteRemoteVideo, mute=" + mute + ", uid=" + uid + ", type=" + sess + ", agora uid=" + agoraUid);

            mAgoraEngine.muteRemoteVideoStream(agoraUid, mute);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        if (mAgoraEngine != null) {
            mAgoraEngine.muteAllRemoteVideoStreams(mute);
        }
    }

    @Override
    public boolean isVideoAttached() {
        return isVideoAttached;
    }

    /**
     * Records the attached flag before muting and returns 0 without checking the engine's result;
     * muteLocalCamera returns the engine's code instead.
     */
    @Override
    public int muteLocalMic(boolean mute) {
        Log.i(TAG, "muteLocalMic:" + mute);
        if (mAgoraEngine == null) {
            return -1;
        }
        isAudioAttached = !mute;
        mAgoraEngine.muteLocalAudioStream(mute);

        return 0;
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        Log.i(TAG, "muteLocalCamera:" + mute);
        if (mAgoraEngine == null) {
            return -1;
        }
        isVideoAttached = !mute;
        return mAgoraEngine.muteLocalVideoStream(mute);
    }

    /**
     * Only SurfaceView render views are accepted; anything else reports INVALID_PARAMS. The peer's
     * video is unmuted before its canvas is bound.
     */
    @Override
    public void play(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sess) {
        View localView = canvas.getRenderView();
        if (localView == null) {
            reportError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }

        if (!(localView instanceof SurfaceView)) {
            reportError(BJYRtcErrors.INVALID_PARAMS);
            Log.e(TAG, "Only support SurfaceView");
            return;
        }

        int agoraUid;

        if (mAgoraEngine != null) {
            // 1: hidden (fill), 2: fit
            int renderMode = canvas.getRenderMode() == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill ?
                    1 : 2;

            agoraUid = Enums.convertToAgoraUid(uid, sess);

            Log.i(TAG, "play, uid=" + uid + ", type=" + sess + ", agora uid=" + agoraUid);

            mAgoraEngine.muteRemoteVideoStream(agoraUid, false);

            SurfaceView videoView = (SurfaceView) localView;
            mAgoraEngine.setupRemoteVideo(new VideoCanvas(videoView, renderMode, agoraUid));
            // Tags the view with the Agora uid, as an Integer, that it renders.
            videoView.setTag(Integer.valueOf(agoraUid));
        }
    }

    /**
     * Unmutes the peer's video stream without binding any view; play does both.
     */
    @Override
    @Deprecated
    public void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sess) {
        int agoraUid;

        if (mAgoraEngine != null) {
            agoraUid = Enums.convertToAgoraUid(uid, sess);

            Log.i(TAG, "unmuteRemoteVideo, uid=" + uid + ", type=" + sess + ", agora uid=" + agoraUid);

            mAgoraEngine.muteRemoteVideoStream(agoraUid, false);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        if (mAgoraEngine != null) {
            mAgoraEngine.muteAllRemoteAudioStreams(mute);
        }
    }

    @Override
    public void muteRemoteAudio(String uid, boolean mute, int sess) {
        int agoraUid;

        if (mAgoraEngine != null) {
            agoraUid = Enums.convertToAgoraUid(uid, sess);

            Log.i(TAG, "muteRemoteAudio, mute=" + mute + ", uid=" + uid + ", type=" + sess + ", agora uid=" + agoraUid);

            mAgoraEngine.muteRemoteAudioStream(agoraUid, mute);
        }
    }

    /**
     * Not supported by this engine; logs a warning and always reports success.
     */
    @Override
    public boolean switchMediaServer(String toSwitch) {
        Log.w(TAG, "switchMediaServer(): this method is only for BJYRtcEngine");
        return true;
    }

    /**
     * Returns the engine's result, or -1 when there is no engine.
     */
    @Override
    public int switchCamera() {
        if (mAgoraEngine != null) {
            mFrontCamera = !mFrontCamera;
            return mAgoraEngine.switchCamera();
        } else {
            return -1;
        }
    }

    /**
     * Always reports H.264 support without querying the device.
     */
    @Override
    public boolean isH264VideoCodecSupported() {
        return true;
    }

    /**
     * mAgoraEngine and mAgoraEventHandler are used without null checks, so initEngine must have
     * run. The first subscription of each Agora uid also creates its quality calculator and
     * records the stream.
     */
    @Override
    public void subscribe(String uid, boolean subscribeAll, boolean subscribeVideo, int sess) {
        int agoraUid;

        agoraUid = Enums.convertToAgoraUid(uid, sess);

        Log.i(TAG, "want to subscribe[" + uid + "_" + sess + ", agora uid:" + agoraUid + "],"
                + " audio:" + subscribeAll + ", video:" + subscribeVideo);

        // subscribeAll governs audio only, and video follows subscribeVideo. Example: (true,
        // false) receives audio and mutes video.
        mAgoraEngine.muteRemoteAudioStream(agoraUid, subscribeAll ? false : true);
        mAgoraEngine.muteRemoteVideoStream(agoraUid, subscribeVideo ? false : true);

        // Session type 2 uses the second set of lag thresholds
        int pubFps, videoLossRate, audioLossRate, win;
        // The subscriber-side fps threshold (mSubFps) is what goes into the calculator's fps slot.
        if (sess == 2) {
            pubFps = mSubFps[1];
            videoLossRate = mVideoLossRate[1];
            audioLossRate = mAudioLossRate[1];
            win = mWin[1];
        } else {
            pubFps = mSubFps[0];
            videoLossRate = mVideoLossRate[0];
            audioLossRate = mAudioLossRate[0];
            win = mWin[0];
        }
        // A uid already in the list keeps its existing calculator and thresholds. A uid added
        // earlier by updateAGORemoteStream gets no calculator at all.
        if(!mRemoteVideoStreamsAgora.contains(String.valueOf(agoraUid))) {
            StreamQualityCalculatorBase calculatorBase = new StreamQualityRemoteCalculator(String.valueOf(agoraUid));
            calculatorBase.addStreamQualityEvent(this);
            calculatorBase.setConfigurations(pubFps, videoLossRate, audioLossRate, win);
            mRemoteCalculatorMap.put(String.valueOf(agoraUid), calculatorBase);
            mRemoteVideoStreamsAgora.add(String.valueOf(agoraUid));
        }

        // Callbacks run only when the event handler already knows this peer. Audio or video
        // availability that arrived before subscription is replayed here once, guarded by the
        // hasFired flags, which unsubscribe clears.
        AgoraPeer peer = mAgoraEventHandler.getPeer(agoraUid);
        if (mRtcEventObserver != null && peer != null) {
            Log.d(TAG, "[callback] onSubscribeResult, uid=" + uid + ", type=" + sess);
            mRtcEventObserver.onSubscribeResult(sess, uid, null);

            peer.setSubscribed(true);

            if (peer.isFirstAudioArrived() && !peer.hasFiredAudioAvailable()) {
                Log.d(TAG, "[callback] onRemoteAudioAvailable, uid=" + uid + ", type=" + sess);
                peer.setHasFiredAudioAvailable(true);
                mRtcEventObserver.onRemoteAudioAvailable(uid, sess);
            }

            if (peer.isFirstVideoDecoded() && !peer.hasFiredVideoAvailable()) {
                Log.d(TAG, "[callback] onRemoteVideoAvailable, uid=" + uid + ", type=" + sess);
                peer.setHasFiredVideoAvailable(true);
                mRtcEventObserver.onRemoteVideoAvailable(uid, sess);
            }
        }
    }

    /**
     * Mutes both streams and clears the fired flags so that a later subscribe replays
     * availability. The peer's calculator and stream-list entry are kept.
     */
    @Override
    public void unsubscribe(String uid, int sess) {
        int agoraUid;

        agoraUid = Enums.convertToAgoraUid(uid, sess);

        Log.i(TAG, "want to unsubscribe: "  + uid + "_" + sess + ", agora uid:" + agoraUid);

        mAgoraEngine.muteRemoteAudioStream(agoraUid, true);
        mAgoraEngine.muteRemoteVideoStream(agoraUid, true);

        AgoraPeer peer = mAgoraEventHandler.getPeer(agoraUid);
        if (peer != null) {
            peer.setHasFiredAudioAvailable(false);
            peer.setHasFiredVideoAvailable(false);
        }

        if (mRtcEventObserver != null) {
            Log.d(TAG, "[callback] onUnsubscribeResult, uid=" + uid + ", type=" + sess);
            mRtcEventObserver.onUnsubscribeResult(sess, uid);
        }
    }

    /**
     * Switches to broadcaster and starts capture, then applies the mute flags, so a disabled track
     * is captured but not sent. The local calculator is created on the first publish with index 0
     * thresholds and restarted on every call. onPublishResult fires even with no engine.
     */
    @Override
    public void publish(boolean audioOn, boolean videoOn) {
        if (mAgoraEngine != null) {
            // Broadcaster role
            mAgoraEngine.setClientRole(1);
            mAgoraEngine.enableLocalAudio(true);
            mAgoraEngine.enableLocalVideo(true);
            mAgoraEngine.muteLocalVideoStream(!videoOn);
            mAgoraEngine.muteLocalAudioStream(!audioOn);
        }
        // The state flags are set even when no engine exists, so they reflect the request rather
        // than the engine.
        mSelfPublished = true;
        isVideoAttached = videoOn;
        isAudioAttached = audioOn;
        if (mLocalCalculator == null) {
            mLocalCalculator = new StreamQualityLocalCalculator();
            mLocalCalculator.addStreamQualityEvent(this);
            mLocalCalculator.setConfigurations(mPubFps[0], mVideoLossRate[0], mAudioLossRate[0], mWin[0]);
        }
        mLocalCalculator.toggleCheck(true);
        mLocalCalculator.startCheck(isVideoAttached, isAudioAttached);
        if (mRtcEventObserver != null) {
            Log.i(TAG, "[callback] onPublishResult, self publish, uid=" + mLocalUserId);
            mRtcEventObserver.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER),
                    mLocalUserId);
        }
    }

    /**
     * The three-argument form does nothing.
     */
    @Override
    public void publish(boolean audioOn, boolean videoOn, boolean shareScreen) {
    }

    /**
     * muteLocalCamera and muteLocalMic run first, so both streams are muted before the role drops
     * to audience. The flags are cleared again below, which also covers the no-engine case where
     * those calls return early.
     */
    @Override
    public void unpublish() {
        this.muteLocalCamera(true);
        this.muteLocalMic(true);
        if (mAgoraEngine != null) {
            // Audience role
            mAgoraEngine.setClientRole(2);
            mAgoraEngine.enableLocalAudio(false);
            mAgoraEngine.enableLocalVideo(false);
        }
        mSelfPublished = false;
        isVideoAttached = false;
        isAudioAttached = false;
        if (mLocalCalculator != null) {
            // mSelfPublished is already false here, so checking stops before the reset.
            mLocalCalculator.toggleCheck(mSelfPublished);
            mLocalCalculator.reset();
        }
        if (mRtcEventObserver != null) {
            Log.i(TAG, "[callback] onUnpublishResult, uid=" + mLocalUserId);
            mRtcEventObserver.onUnpublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER),
                    mLocalUserId);
        }

    }

    /**
     * Toggles encode mirroring: AUTO_MIRROR becomes HORIZONTAL_MIRROR, and any other current mode
     * becomes AUTO_MIRROR.
     */
    @Override
    public boolean doTest() {
        if (getEncVideoMirrorMode() == BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR) {
            setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR);
        } else {
            setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR);
        }
        return true;
    }

    /**
     * Every call builds a fresh canvas for the Agora engine type, constructed with true as its
     * second argument.
     */
    @Override
    public BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean localView) {
        BJYRtcEngine.BJYVideoCanvas bjyVideoCanvas = new BJYRtcEngine.BJYVideoCanvas(mContext, true, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA);
        return bjyVideoCanvas;
    }

    /**
     * Preview starts with mirror mode 0; setLocalVideoMirror restarts it with 1 or 2.
     */
    @Override
    public void startPreview(BJYRtcEngine.BJYVideoCanvas localVideoView) {
        startPreviewInternal(localVideoView, 0);
    }

    /**
     * A different previous canvas is disposed before the new one is stored, while passing the same
     * canvas keeps it. The canvas is stored even if its view is then rejected.
     */
    private void startPreviewInternal(BJYRtcEngine.BJYVideoCanvas localVideoView, int mode) {
        View localView;

        if (mLocalVideoCanvas != null && mLocalVideoCanvas != localVideoView) {
            mLocalVideoCanvas.dispose();
        }
        mLocalVideoCanvas = localVideoView;

        localView = localVideoView.getRenderView();
        if (localView == null) {
            reportError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }

        if (!(localView instanceof SurfaceView)) {
            reportError(BJYRtcErrors.INVALID_PARAMS);
            Log.e(TAG, "Only support SurfaceView");
            return;
        }

        // Capture is turned off while the local canvas and mirror mode are applied, then turned
        // back on 500 ms later. The Handler binds to the calling thread's Looper, and its
        // constructor throws if that thread has none. startPreview runs at once, before the
        // delayed re-enable. parseInt requires mLocalUserId to hold a numeric string, which
        // joinRoom sets.
        mAgoraEngine.enableLocalVideo(false);
        SurfaceView surfaceView = (SurfaceView) localView;
        // Render mode 1: hidden (fill)
        VideoCanvas localCanvas = new VideoCanvas(surfaceView, 1, Integer.parseInt(mLocalUserId));
        mAgoraEngine.setupLocalVideo(localCanvas);
        mAgoraEngine.setLocalVideoMirrorMode(mode);
        // Re-enable local video shortly after the canvas is set up
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // mAgoraEngine is null here if dispose ran during the delay.
                if (mAgoraEngine != null) {
                    mAgoraEngine.enableLocalVideo(true);
                }
            }
        }, 500);
        mAgoraEngine.startPreview();
    }

    @Override
    public void stopPreview() {
        if (mAgoraEngine != null) {
            mAgoraEngine.stopPreview();
        }
    }

    /**
     * One observer is shared by this adapter and the event handler. initEngine must have run,
     * because mAgoraEventHandler is dereferenced.
     */
    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver eventObserver) {
        mRtcEventObserver = eventObserver;
        mAgoraEventHandler.setRtcEngineObserver(eventObserver);
    }

    /**
     * Does nothing for this engine, and neither does removeRemoteStreamDecodeBuffer.
     */
    public void addRemoteStreamDecodeBuffer(int capacityMb) {
    }

    public void removeRemoteStreamDecodeBuffer(int removeCapacityMb) {
    }

    /**
     * HORIZONTAL_MIRROR maps to 1 and AUTO_MIRROR to 0; other modes are logged and ignored. The
     * chosen mode is stored before the engine check, so updateVideoResolution can reapply it to a
     * newly selected config. The encoder config object is modified in place and sent again.
     */
    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mode) {
        if (mVideoEncConfig == null) {
            return;
        }

        int modeForAgora;

        if (mode == BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR) {
            modeForAgora = 1;
        } else if (mode == BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR) {
            modeForAgora = 0;
        } else {
            LogUtil.w(TAG, "Unknown encode mirror mode [" + mode + "] for Agora engine");
            return;
        }

        mVideoEncMirrorMode = mode;

        AgoraVideoEncConfig.AgoraVideoProps videoProps = (AgoraVideoEncConfig.AgoraVideoProps)mVideoEncConfig.getSelectedVideoProp();
        if (videoProps == null || mAgoraEngine == null) {
            return;
        }

        VideoEncoderConfiguration encConfig = videoProps.agoraVideoEncoderConfig;
        if (encConfig != null) {
            encConfig.mirrorMode = modeForAgora;
            LogUtil.v(TAG, "Success set encode video mirror mode to " + encConfig.mirrorMode);
            mAgoraEngine.setVideoEncoderConfiguration(encConfig);
        }
    }

    /**
     * Restarts preview only when the requested state differs from the recorded mode. Example: the
     * initial mode is 0, so the first call always restarts, whether true or false; a second
     * setLocalVideoMirror(true) then returns early because the mode is 1. It needs an existing
     * preview canvas.
     */
    @Override
    public void setLocalVideoMirror(boolean mirror) {
        if (mLocalVideoCanvas == null || mAgoraEngine == null) {
            return;
        }
        // Mirror mode 1: enabled, 2: disabled
        if ((mirror && mLocalVideoMirrorMode == 1)
            || (!mirror && mLocalVideoMirrorMode == 2)) {
            LogUtil.d(TAG, "Want to change local video mirror to " + mirror + ", but the current mirror mode is already like this");
            return;
        }
        LogUtil.d(TAG, "setLocalVideoMirror:" + mirror + ", restart preview...");
        stopPreview();
        mLocalVideoMirrorMode = (mirror) ? 1 : 2;
        startPreviewInternal(mLocalVideoCanvas, mLocalVideoMirrorMode);
    }

    @Override
    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    /**
     * A level at or below the small-stream level turns dual-stream mode off, for example small
     * level 2 with level 2. This method never turns dual-stream mode back on.
     */
    @Override
    public void changeVideoResolutionByLevel(int levelId) {
        if (levelId <= mSmallStreamLevel) {
            LogUtil.w(TAG, "Disable dual stream mode because big stream equals to or less than preferred small one");
            enableDualStreamMode(false);
        }
        VideoBaseProps.VideoResolution resolution = Utility.getVideoResolutionByLevel(levelId);
        updateVideoResolution(resolution.width, resolution.height);
    }

    /**
     * Compares pixel counts: 640x360 is 230400 pixels, so dual stream is disabled when the
     * small-stream level's resolution has at least that many pixels.
     */
    @Override
    public void changeVideoResolutionByLevel(int width, int height) {
        if (width * height <= Utility.getVideoResolutionByLevel(mSmallStreamLevel).pixels) {
            LogUtil.w(TAG, "Disable dual stream mode because big stream equals to or less than preferred small one");
            enableDualStreamMode(false);
        }
        updateVideoResolution(width, height);
    }

    /**
     * Does nothing when no prop matches the size. After the new config is sent, the stored mirror
     * mode is reapplied, because the newly selected prop carries its own mirrorMode; this sends
     * the config a second time.
     */
    private void updateVideoResolution(int width, int height) {
        if (mVideoEncConfig == null) {
            return;
        }
        if (!mVideoEncConfig.selectVideoByResolution(width, height)) {
            return;
        }

        AgoraVideoEncConfig.AgoraVideoProps videoProps = (AgoraVideoEncConfig.AgoraVideoProps)mVideoEncConfig.getSelectedVideoProp();
        if (videoProps == null || mAgoraEngine == null) {
            return;
        }

        VideoEncoderConfiguration encConfig = videoProps.agoraVideoEncoderConfig;
        if (encConfig != null) {
            Log.i(TAG, "change video resolution: " + encConfig.dimensions.width + "x"
                    + encConfig.dimensions.height + "@" + encConfig.frameRate + ", bitrate_mode:" + encConfig.bitrate);
            mAgoraEngine.setVideoEncoderConfiguration(encConfig);
            setEncVideoMirrorMode(mVideoEncMirrorMode);
        }
    }

    /**
     * Sets the default audio route; returns the engine's code, or -1 with no engine.
     */
    @Override
    public int enableSpeakerphone(boolean enabled) {
        if (mAgoraEngine != null) {
            return mAgoraEngine.setDefaultAudioRoutetoSpeakerphone(enabled);
        }
        return -1;
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        if (mAgoraEngine != null) {
            LogUtil.v(TAG, "enableDualStreamMode: " + enabled);
            return mAgoraEngine.enableDualStreamMode(enabled);
        } else {
            return -1;
        }
    }

    /**
     * Any type other than VIDEO_STREAM_HIGH selects the low stream.
     */
    @Override
    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType) {
        if (null != mAgoraEngine) {
            // 0: high stream, 1: low stream
            int type = streamType == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH ? 0 : 1;
            LogUtil.v(TAG, "setRemoteDefaultVideoStreamType: [" + streamType + "]");
            return mAgoraEngine.setRemoteDefaultVideoStreamType(type);
        }

        return -1;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int sess, BJYRtcCommon.DualStreamType streamType) {
        int agoraUid;

        if (mAgoraEngine != null) {
            agoraUid = Enums.convertToAgoraUid(uid, sess);
            int type = streamType == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH ? 0 : 1;

            LogUtil.v(TAG, "setRemoteVideoStreamType: ["
                    + uid + ", " + agoraUid + ", " + streamType + "]");

            return mAgoraEngine.setRemoteVideoStreamType(agoraUid, type);
        }

        return -1;
    }

    /**
     * A null, empty or "0" uid snapshots the local capture; any other uid snapshots that peer's
     * rendered video, mapped through convertToAgoraUid. Each target has a fixed file name under
     * getFilesDir, so repeated calls overwrite the same file. onScreenshotReady is sent as soon as
     * the plugin call returns, with the path it was asked to write.
     */
    @Override
    public void saveScreenshot(String uid, int sess)  {
        if (mMediaDataObserverPlugin == null || mContext == null) {
            return;
        }

        // Empty uid or "0" means the local capture
        if (uid == null || uid.isEmpty() || uid.compareTo("0") == 0) {
            screenshotFilePath = mContext.getFilesDir() + "/bjy_local_video_screenshot.png";
            mMediaDataObserverPlugin.saveCaptureVideoSnapshot(screenshotFilePath);
        } else {
            screenshotFilePath = mContext.getFilesDir() + "/bjy_video_screenshot_" + uid + ".png";
            mMediaDataObserverPlugin.saveRenderVideoSnapshot(screenshotFilePath, Enums.convertToAgoraUid(uid, sess));
        }

        if (mRtcEventObserver != null) {
            mRtcEventObserver.onScreenshotReady(uid, screenshotFilePath);
        }
    }

    /**
     * Required by MediaDataVideoObserver; both frame callbacks do nothing here.
     */
    @Override
    public void onCaptureVideoFrame(byte[] data, int format, int width, int height,
                                    int bufferLength, int yStride, int uStride, int vStride,
                                    int rotation, long renderTimeMs) {
    }

    @Override
    public void onRenderVideoFrame(int uid, byte[] data, int format, int width, int height,
                                   int bufferLength, int yStride, int uStride, int vStride,
                                   int rotation, long renderTimeMs) {
    }

    @Override
    public String getSdkVersion() {
        return RtcEngine.getSdkVersion();
    }

    /**
     * Looks the uid up only in the stream list, which holds Agora uid strings, so callers must
     * pass the converted uid. type does not affect the result.
     */
    @Override
    public boolean getRemoteStreamStatus(String uid, int type) {
        return mRemoteVideoStreamsAgora.contains(uid);
    }

    /**
     * This adapter ignores these lag settings; its thresholds come from setBlockConfig instead.
     */
    @Override
    public void setRtcLagConfigs(int lagWarnThreshold, int lagWarnTimesStart, int lagIntervalTimes, int lagIntervalMs) {

    }

    /**
     * Stats are dropped until the first publish creates the local calculator.
     */
    public void updateLocalStats(BJYRtcEventObserver.LocalStreamStats stats, boolean bIsMaster) {
        if (null != mLocalCalculator) {
            mLocalCalculator.addLocalStats(stats, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA, bIsMaster);
        }
    }
    /**
     * uid must be the Agora uid string that subscribe used as the map key; stats for unknown uids
     * are dropped.
     */
    public void updateRemoteStats(String uid, BJYRtcEventObserver.RemoteStreamStats stats, boolean bMaster, boolean bVideo, boolean bLocal, boolean isOnline) {
        StreamQualityCalculatorBase calculator = mRemoteCalculatorMap.get(uid);
        if (null != calculator) {
            Log.i(TAG, "updateRemoteStats,uid=" + uid + " fps: "+ stats.fps);
            calculator.addRemoteStats(stats, bLocal, bVideo, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA, bMaster, isOnline);
        }
    }

    /**
     * Finds the calculator whose key equals uid. Enabling starts a check with the two mute flags,
     * and disabling stops and resets it. The first null check only guards the log line.
     */
    public void EnableCheckFreezed(final boolean bEnble, String uid, final boolean bMuteVideo, final boolean bMuteAudio) {
        if (null != mRemoteCalculatorMap) {
            Log.i(TAG, "[callback] EnableCheckFreezed enter uid: " + uid);
        }
        if (null != mRemoteCalculatorMap) {
            ConcurrentHashMap.Entry<String, StreamQualityCalculatorBase> entry;
            for (Map.Entry<String, StreamQualityCalculatorBase> stringStreamQualityCalculatorBaseEntry : mRemoteCalculatorMap.entrySet()) {
                entry = stringStreamQualityCalculatorBaseEntry;
                StreamQualityCalculatorBase calculator = entry.getValue();
                if(uid.equals(entry.getKey())) {
                    calculator.toggleCheck(bEnble);
                    if(bEnble == false) {
                        calculator.reset();
                    } else {
                        calculator.startCheck(bMuteVideo, bMuteAudio);
                    }
                    Log.i(TAG, "EnableCheckFreezed user id: " + entry.getKey() + " bEnble: " +bEnble +
                            " bMuteVideo:" + bMuteVideo + " bMuteAudio:" + bMuteAudio);
                }

            }
        }
    }

    /**
     * When no observer is set, the error is dropped and not even logged.
     */
    private void reportError(BJYRtcErrors error) {
        if (mRtcEventObserver != null) {
            Log.e(TAG, "[callback] reportError: " + error);
            mRtcEventObserver.onOccurError(error);
        }
    }

    // opType 1 removes the stream, 2 adds it
    public void updateAGORemoteStream(String user, int mOpType) {
        // Other opType values are ignored. Adding never creates a duplicate, and removing a uid
        // that is not listed does nothing.
        if(mOpType == 1 && mRemoteVideoStreamsAgora.contains(user)){
            mRemoteVideoStreamsAgora.remove(user);
        } else if(mOpType == 2 && !mRemoteVideoStreamsAgora.contains(user)){
            mRemoteVideoStreamsAgora.add(user);
        }

    }

    /**
     * A download freeze is reported as onPublishFreeze with false, and an upload freeze with true.
     */
    @Override
    public void onDownLoadFreeze() {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onPublishFreeze(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA, "AgoraAdapter", false);
        }
    }

    @Override
    public void onUploadFreeze() {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onPublishFreeze(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA, "AgoraAdapter", true);
        }
    }

    /**
     * Report-based freezes go to onRtcLagV1, and frame-based ones to onRtcLag.
     */
    @Override
    public void onRemoteReportFreeze(String user) {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onRtcLagV1(user);
        }
    }

    @Override
    public void onRemoteFrameFreeze(String user) {
        if (mRtcEventObserver != null) {
            mRtcEventObserver.onRtcLag(user);
        }
    }
}
