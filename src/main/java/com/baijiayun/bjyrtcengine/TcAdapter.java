/*
 * Adapts the engine-neutral adapter calls onto a shared TRTCCloud instance. initEngine must run
 * first: it obtains the engine, attaches the event listener and reads the app id and signature,
 * and most other methods quietly do nothing while mTcEngine is null. joinRoom enters a live-scene
 * room as audience, publish switches to anchor and unpublish switches back. Remote streams are
 * addressed by a converted id built from uid plus session type. Stream-quality calculators (one
 * local, one per subscribed converted id) receive stats pushed from the listener and report
 * freezes through the StreamQualityEvent callbacks, which this class forwards back to the
 * listener.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.EventHandler.TcEngineEventListenerImpl;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityCalculatorBase;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityLocalCalculator;
import com.baijiayun.bjyrtcengine.Tools.StreamQualityRemoteCalculator;
import com.baijiayun.bjyrtcengine.Tools.Utility;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.VideoBaseProps;
import com.baijiayun.bjyrtcsdk.VideoEncConfig;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TcAdapter extends BaseAdapter implements StreamQualityCalculatorBase.StreamQualityEvent {

    private static final String TAG = "TcAdapter";

    /**
     * Null until initEngine; engine-facing methods check it and skip their engine calls (or return
     * -1 for the local mute calls) while it is null.
     */
    private TRTCCloud mTcEngine = null;
    /**
     * Created in the constructor and set to null by dispose, after which the listener-forwarding
     * methods skip their callbacks.
     */
    private TcEngineEventListenerImpl mTCCloudListener = null;
    /**
     * Stays -1 until initEngine parses the appId entry; joinRoom passes it as the SDK app id.
     */
    private int mAppID = -1;
    private String mUserSig;
    /**
     * Tracked here rather than queried from the engine; starts true and is flipped by switchCamera
     * only when an engine exists.
     */
    private boolean mFrontCamera = true;
    private boolean isPublishingVideo = false;
    private boolean isPublishingAudio = false;
    /**
     * Holds the mic state captured when a phone call starts, so phoneStateChanged can restore it
     * when the call ends.
     */
    private boolean isPhoneCallIn = false;

    /**
     * Maps each canvas given to play to the uid as passed in, not the converted id; the
     * render-mode listener uses it to find which remote view to update.
     */
    private Map<BJYRtcEngine.BJYVideoCanvas, String> mCanvasMap = new HashMap<> ();

    // For CheckFreezed.
    private List<String> mRemoteStreamUids = new ArrayList<> ();
    /**
     * Keyed by converted id. Entries are added only by subscribe and are never removed by
     * unsubscribe or dispose, so a later subscribe for the same id reuses the existing calculator.
     */
    private ConcurrentHashMap<String, StreamQualityCalculatorBase> mRemoteCalculator = new ConcurrentHashMap<> ();
    /**
     * Created lazily on the first publish and reused afterwards; unpublish only stops and resets
     * it.
     */
    private StreamQualityCalculatorBase mLocalCalculator;

    private boolean mirror;
    private int mLossDomain = 10;
    private int mFrameDomain = 10;
    private int mFrame = 5;
    private int mLoss = 20;
    /**
     * mStreamType and mWebrtcType hold the values parsed from the last entry seen by
     * setBlockConfig.
     */
    private int mStreamType = 0;
    private int mWebrtcType = 1;
    /**
     * Threshold pairs: index 0 is filled from block-config entries with streamType 1 and index 1
     * from entries with streamType 2. The local calculator and subscribe for any sType other than
     * 2 read index 0.
     */
    private int[] mVideoLossRate={20,20};

    private TXLivePlayer mTXLivePlayer;
    private int[] mAudioLossRate={30,30};
    private int[] mPubFps={5,5};
    private int[] mSubFps={5,5};
    private int[] mWin={6,6};
    /**
     * The last flags passed to muteRemoteVideo and muteRemoteAudio, whatever the uid;
     * EnableCheckFreezed passes them to startCheck.
     */
    private boolean mMuteVideo = false;
    private boolean mMuteAudio = false;
    private int mResolutionMode = 0;
    /**
     * Zero means no override; a nonzero value replaces the encoder bitrate in both joinRoom and
     * updateVideoResolution.
     */
    private int mForcedVideoSendBps = 0;

    /**
     * Subfolder under the app's external files directory where saveScreenshot writes its images.
     */
    private static final String mScreenShotPath = "/TXSnapshot";

    /**
     * The listener gets this adapter here; initEngine sets it again with setTcAdapter.
     */
    public TcAdapter(Context context){
        super(context);
        mTCCloudListener = new TcEngineEventListenerImpl(this);
    }

    /**
     * Only Fill maps to the fill mode; every other value, including null, maps to fit.
     */
    private int bjyRenderModeToTencentMode(BJYRtcCommon.BJYRtcRenderMode bjyRtcRenderMode) {
        if (bjyRtcRenderMode == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill){
            return TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
        }else{
            return  TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        }
    }

    /**
     * Returns 0 for the "token" session name, 2 for "screen_token", and 0 for any other name. In
     * this class the result only feeds the log line in play.
     */
    private int getVideoType(int sType) {
        int videoType = 0;
        if(Enums.SessionIntegerTypeToString(sType).equals("token"))
            videoType = 0;
        else if(Enums.SessionIntegerTypeToString(sType).equals("screen_token"))
            videoType = 2;
        return videoType;
    }

    /**
     * Session types 2 and 3 always render fit and type 1 always fill. For any other type the
     * canvas's own mode decides, with fill kept when the canvas has none. For example, sType 0 on
     * a canvas set to Fit gives fit.
     */
    private int gettingRenderModeThroughType(int sType , BJYRtcEngine.BJYVideoCanvas canvas){
        int nRenderMode = TRTCCloudDef. TRTC_VIDEO_RENDER_MODE_FILL;
        if (sType == 2 || sType == 3){
            nRenderMode = TRTCCloudDef. TRTC_VIDEO_RENDER_MODE_FIT;

        }else if (sType == 1){
            nRenderMode = TRTCCloudDef. TRTC_VIDEO_RENDER_MODE_FILL;
        }else {
            BJYRtcCommon.BJYRtcRenderMode bjyRenderMode = canvas.getRenderMode();
            if (bjyRenderMode != null){
                nRenderMode = bjyRenderModeToTencentMode(bjyRenderMode);
            }
        }

        return nRenderMode;
    }
    //日志文件输出路径
    private void setLogPath() {
        File path = mContext.getExternalFilesDir(null);
        String externalFileDirPath;
        if (path != null && path.exists()) {
            externalFileDirPath = path.getPath();
        } else {
            //使用公共目录
            externalFileDirPath = Environment.getExternalStorageDirectory().getPath();
        }
        File logDir = new File(externalFileDirPath + "/bjyLogFile");
        if (!logDir.exists()) {
            // mkdir creates only the last path level, which is enough here because the parent
            // directory was checked or taken from the system.
            if (!logDir.mkdir()) {
                Log.d(TAG, "Log File can not create, save local log in  /app私有目录/files/log/tencent/liteav/");
                return;
            }
        }
        TRTCCloud.setLogDirPath(externalFileDirPath + "/bjyLogFile");
    }

    @Override
    public BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean bLocal) {
        Log.d(TAG, "create Video canvas.");
        BJYRtcEngine.BJYVideoCanvas videoCanvas = new BJYRtcEngine.BJYVideoCanvas(mContext, bLocal, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT);
        videoCanvas.addVideoRenderModeChangedListener(new BJYRtcEngine.BJYVideoCanvas.onVideoRenderModeChangedListener() {
            @Override
            public void onRenderModeChanged(BJYRtcEngine.BJYVideoCanvas canvas, BJYRtcCommon.BJYRtcRenderMode renderMode) {
                String uid = mCanvasMap.get(canvas);
                if (null == uid) {
                    Log.e(TAG, "Do not contain the uid!!!");
                    return;
                }
                String tencentUid = Enums.convertToTencentUid(uid, canvas.getSessionType());
                if (null != mTcEngine) {
                    mTcEngine.setRemoteViewFillMode(tencentUid, bjyRenderModeToTencentMode(renderMode));
                }
            }
        });
        return videoCanvas;
    }

    @Override
    public void dispose() {
        Log.d(TAG, "dispose TcAdapter");
        if (null != mRemoteStreamUids) {
            mRemoteStreamUids.clear();
        }
        if (null != mRemoteCalculator) {
            for (Map.Entry<String, StreamQualityCalculatorBase> calculatorMap : mRemoteCalculator.entrySet()) {
                StreamQualityCalculatorBase calculator = calculatorMap.getValue();
                calculator.toggleCheck(false);
                calculator.reset();
            }
        }
        if (null != mTcEngine) {
            mTcEngine.exitRoom();
            TRTCCloud.destroySharedInstance();
        }
        mTCCloudListener = null;
    }

    @Override
    public boolean doTest() {
        setLocalVideoMirror(mirror);
        mirror = !mirror;
        return false;
    }

    @Override
    public int enableDualStreamMode(boolean enableDualStream) {
        int ret = 0;
        if (enableDualStream) {
            LogUtil.w(TAG, "Dual stream mode only support Windows, macOS or high performance iPad");
        }
        return ret;
    }

    /**
     * init the SDK and get a handle of the TRTC engine.
     */
    @Override
    public boolean initEngine(Map<String, Object> mapValue) {
        // Returns false when appId is missing, and also when any step in the try block throws,
        // such as a wrong cast of appId or token.
        Log.d(TAG, "init TcAdapter.");
        if (null == mapValue.get("appId")){
            LogUtil.e(TAG, "Not set AppId, cannot init RtcEngine");
            return false;
        }
        // The DemoUI flag decides how appId is unboxed: demo callers pass an Integer, while others
        // pass a Double, such as one from parsed JSON (5.0 becomes 5).
        boolean isDemo = null == mapValue.get("DemoUI") ? false : (boolean)mapValue.get("DemoUI");
        try{
            //1.init TCConfigration.
            //config the log file path.
            setLogPath();

            // Each call replaces the encoder configuration, so the resolution selection resets on
            // re-init.
            mVideoEncConfig = new TcVideoEncConfig();
            mTcEngine = TRTCCloud.sharedInstance(mContext);
            mTcEngine.setListener(mTCCloudListener);
            mTXLivePlayer = new TXLivePlayer(mContext);
            TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
            mPlayConfig.setEnableMessage(true);
            mTXLivePlayer.setConfig(mPlayConfig);

            // Re-binds the listener to this adapter after the engine's listener is set.
            mTCCloudListener.setTcAdapter(this);

            mAppID = isDemo ? (int)mapValue.get("appId") : ((Double)mapValue.get("appId")).intValue();
            mUserSig = (String)mapValue.get("token");
            Log.d(TAG, "AppID id [" + mAppID+ "].initEngine done.");

        }catch(Exception e){
            return false;
        }



        return true;
    }

    @Override
    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    @Override
    public boolean isVideoAttached() {
        return isPublishingVideo;
    }

    @Override
    public int joinRoom(Map<String, Object> mapValue) {
        // Always returns 0. The room id is carried as strGroupId inside the JSON business-info
        // argument, while the numeric room argument is -1.
        Log.d(TAG, "Begine to join room");
        mLocalUserId = (String)mapValue.get("uid");
        // String.valueOf accepts either a numeric or a string roomid.
        String mRoomId =String.valueOf(mapValue.get("roomid"));
        TRTCCloudDef.TRTCParams params = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strGroupId", mRoomId);
            Map mWebrtcInfo;
            // Only a nested webrtc_info.webrtc_ext map is parsed; missing levels are skipped
            // without error.
            if ((mWebrtcInfo = (Map)mapValue.get("webrtc_info")) != null){
                Map mWebrtcExt;
                if ((mWebrtcExt = (Map)mWebrtcInfo.get("webrtc_ext")) != null){
                    parseWebrtcExt(mWebrtcExt);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = new TRTCCloudDef.TRTCParams(mAppID, mLocalUserId, mUserSig, -1, "", jsonObject.toString());
        // Every join starts as audience; publish later switches the role to anchor before starting
        // audio.
        params.role = TRTCCloudDef.TRTCRoleAudience;

        mTCCloudListener.setLocalUserId(mLocalUserId);

        if (null != mVideoEncConfig) {
            // The value's text must parse as a plain integer (for example 800); text like "800.0"
            // makes parseInt throw, and nothing here catches it. Once set, the override also
            // applies to later resolution changes.
            if (null != mapValue.get("video_send_bps")) {
                mForcedVideoSendBps = Integer.parseInt(mapValue.get("video_send_bps").toString());
            }
            TcVideoEncConfig.TcVideoProps props = (TcVideoEncConfig.TcVideoProps)mVideoEncConfig.getSelectedVideoProp();
            if (null != props) {
                if (mForcedVideoSendBps != 0) {
                    Log.d(TAG, "##### use forced video send bps: " + mForcedVideoSendBps);
                    // Writes into the selected props object itself, so the override stays on that
                    // configuration entry.
                    props.encParam.videoBitrate = mForcedVideoSendBps;
                }
                mTcEngine.setVideoEncoderParam(props.encParam);
            }
        }

        if (null != mTcEngine) {
            mTcEngine.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
            Log.d(TAG, "Enter room done, mLocalUser id is " + mLocalUserId + ", roomId is " + mRoomId);
        }

        return 0;
    }

    @Override
    public void muteAllRemoteAudio(boolean bRnable) {
        Log.d(TAG, "muteAllRemoteAudio :" + bRnable);
        if(null != mTcEngine)
            mTcEngine.muteAllRemoteAudio(bRnable);
    }

    @Override
    public void muteAllRemoteVideo(boolean bEnable) {
        Log.d(TAG, "muteAllRemoteVideo :" + bEnable);
        if(null != mTcEngine)
            mTcEngine.muteAllRemoteVideoStreams(bEnable);
    }

    @Override
    public int muteLocalCamera(boolean isMute) {
        Log.d(TAG, "muteLocalCamera: " + (isMute ? "true" : "false"));
        int ret = 0;
        if (null == mTcEngine)
            return -1;
        // The local flag changes only when an engine exists; with no engine the call returns -1
        // and leaves state alone.
        isPublishingVideo = !isMute;
        mTcEngine.muteLocalVideo(isMute);
        return ret;
    }

    @Override
    public int muteLocalMic(boolean isMute) {
        Log.d(TAG, "muteLocalMic: " + (isMute ? "true" : "false"));
        int ret = 0;
        if (null == mTcEngine)
            return -1;
        // Updates the base class's isAudioAttached, which phoneStateChanged reads to decide
        // whether to restore the mic after a call.
        isAudioAttached = !isMute;
        mTcEngine.muteLocalAudio(isMute);
        return ret;
    }

    @Override
    public void muteRemoteAudio(String mId, boolean bMute, int sType) {
        // Records the flag for all streams, not per uid; EnableCheckFreezed reuses it.
        mMuteAudio = bMute;
        Log.d(TAG, "muteRemoteAudio :" + bMute);
        String uid = Enums.convertToTencentUid(mId, sType);
        if(null != mTcEngine)
            mTcEngine.muteRemoteAudio(uid,bMute);
    }

    @Override
    public void muteRemoteVideo(String mId, boolean bMute, int sType) {
        Log.d(TAG, "muteRemoteVideo :" + bMute);
        mMuteVideo = bMute;
        String uid = Enums.convertToTencentUid(mId, sType);
        if(null != mTcEngine)
            mTcEngine.muteRemoteVideoStream(uid,bMute);
    }

    @Override
    public void onDownLoadFreeze() {
        Log.w(TAG, "[callback] :onDownLoadFreeze");
        if (null != mTCCloudListener){
            mTCCloudListener.onPublishFreeze(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT, "TencentAdapter",false);
        }
    }

    @Override
    public void onRemoteFrameFreeze(String uid) {
        Log.i(TAG, "tc [onRemoteFrameFreeze] .............");
        if (null != mTCCloudListener){
            mTCCloudListener.onRtcLag(uid);
        }
    }

    @Override
    public void onRemoteReportFreeze(String uid) {
    }

    /**
     * Forwards an upload stall as a publish freeze with true marking the upload direction.
     */
    @Override
    public void onUploadFreeze() {
        Log.w(TAG, "[callback] :onPublishFreeze");
        if (null != mTCCloudListener){
            mTCCloudListener.onPublishFreeze(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT, "TencentAdapter",true);
        }

    }

    @Override
    public void phoneStateChanged(boolean bisCaling) {
        if(bisCaling) {
            isPhoneCallIn = isAudioAttached;
            if(null != mTcEngine) {
                mTcEngine.muteLocalAudio(true);
                mTcEngine.muteAllRemoteAudio(true);
            }
        } else {
            if (null != mTcEngine){
                mTcEngine.muteLocalAudio(!isPhoneCallIn);
                mTcEngine.muteAllRemoteAudio(false);
            }

        }
        BJYRtmpEngine.getInstance(mContext).stopOrRestartAvStream(bisCaling, null);
    }

    /**
     * play a remote video, rendering it in the given canvas.
     */
    @Override
    public void play(String uid, BJYRtcEngine.BJYVideoCanvas remoteVideoCanvas, int sType) {
        // The computed video type is used only for logging.
        int videoType = getVideoType(sType);
        Log.d(TAG, "playRemoteVideo, uid is [" + uid + "] and the sType is " + (videoType == 0));
        String from = Enums.convertToTencentUid(uid, sType);
        // The session type is stored on the canvas so that a later render-mode change can rebuild
        // the converted id.
        remoteVideoCanvas.setSessionType(sType);
        mCanvasMap.put(remoteVideoCanvas, uid);
        if(null != mTcEngine){
            Log.d(TAG, "startRemoteView");
            // The fill mode is set before the view starts, so the first frame already uses it.
            mTcEngine.setRemoteViewFillMode(from,gettingRenderModeThroughType(sType,remoteVideoCanvas));
            mTcEngine.startRemoteView(from,remoteVideoCanvas.getTXCloudVideoView());
        }
    }

    /**
     * publish stream to media server.
     */
    @Override
    public void publish(boolean audioOn, boolean videoOn) {
        // The calculator is configured from index 0 thresholds only when it is first created;
        // later setBlockConfig changes do not reach an existing local calculator.
        Log.d(TAG, "Begine to publish");

        mSelfPublished = true;

        if (null == mLocalCalculator) {
            mLocalCalculator = new StreamQualityLocalCalculator();
            mLocalCalculator.setConfigurations(mPubFps[0], mVideoLossRate[0],mAudioLossRate[0],mWin[0]);
            mLocalCalculator.addStreamQualityEvent(this);
        }
        mLocalCalculator.toggleCheck(true);
        mLocalCalculator.startCheck(audioOn, videoOn);
        if(null != mTcEngine) {
            // The role switches to anchor before audio starts, because the room was entered as
            // audience.
            mTcEngine.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            mTcEngine.startLocalAudio();
            // Each mute call gets the negated flag. For example, publish(true, false) gives
            // muteLocalVideo(true) and muteLocalAudio(false).
            mTcEngine.muteLocalVideo(!videoOn);
            mTcEngine.muteLocalAudio(!audioOn);
        }
        isAudioAttached = audioOn;
        isPublishingVideo = videoOn;

        if (null != mTCCloudListener){
            // The result is always reported as the camera-master session for the local user.
            mTCCloudListener.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER),mLocalUserId);
        }
    }

    /**
     * Does nothing until the first publish has created the local calculator.
     */
    public void pushLoaclStreamStats (BJYRtcEventObserver.LocalStreamStats mStreamStats){
        if (null != mLocalCalculator){
            mLocalCalculator.addLocalStats(mStreamStats, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT,false);
        }
    }

    /**
     * mUid must be the converted id used as the map key; stats for ids that were never subscribed
     * are dropped. The calculator takes the audio flag before the video flag.
     */
    public void pushRemoteStreamStats (String mUid, BJYRtcEventObserver.RemoteStreamStats mStreamStats,boolean mHasVideo,boolean mHasAudio){
        StreamQualityCalculatorBase calculator = mRemoteCalculator.get(mUid);
        if (null != calculator){
            calculator.addRemoteStats(mStreamStats, mHasAudio,mHasVideo ,BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT, false,false);
        }
    }
    /**
     * save the video screenshot to local disk.
     */
    @Override
    public void saveScreenshot(final String uid, int sType) throws IOException {
        String from = Enums.convertToTencentUid(uid, sType);
        mTcEngine.snapshotVideo(from, sType, new TRTCCloudListener.TRTCSnapshotListener() {
            @Override
            public void onSnapshotComplete(final Bitmap bmp) {
                //cache为sdk cache目录
                Log.d(TAG,"onSnapshot complete,"+mContext.getExternalCacheDir()+"bitmap == null?"+(bmp == null?"true":"false"));
                //bmp为截图内容，可以保存到本地存储
                String filePath = mContext.getExternalFilesDir(null).getAbsolutePath() + mScreenShotPath + "/"
                        + mLocalUserId + System.currentTimeMillis() +  ".png";
                File sdkFile = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + mScreenShotPath);
                if (!sdkFile.exists()){
                    // mkdir creates only the TXSnapshot level under the files directory.
                    sdkFile.mkdir();
                }
                File file = new File(filePath);
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                    // With a null bitmap the stream is still opened and closed, leaving an empty
                    // file at the reported path.
                    if(null != bmp){
                        bmp.compress(Bitmap.CompressFormat.PNG,100,os);
                    }
                    os.flush();
                    os.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mRtcEventObserver.onScreenshotReady(uid,filePath);
            }
        });
    }

    @Override
    public String getMediaServers() {
        return null;
    }

    @Override
    public boolean getRemoteStreamStatus(String uid, int sType) {
        return false;
    }

    @Override
    public String getSdkVersion() {
        return "LiteAVSDK_TRTC_7_2_8951";
    }


    @Override
    public boolean isH264VideoCodecSupported() {
        return true;
    }

    @Override
    public void publish(boolean arg0, boolean arg1, boolean arg2) {
    }

    @Override
    public boolean setBlockConfig(List<Map<String, Object>> list) {

        for (int i =0;i<list.size();i++){
            Map<String,Object> mMap = list.get(i);
            try {
                // A missing key turns into the text "null", which throws. The catch then resets
                // mStreamType to 0 and skips the rest of that entry, but fields already assigned
                // from it stay.
                mStreamType = (int) Double.parseDouble(String.valueOf(mMap.get("streamType")));
                mWebrtcType =(int) Double.parseDouble(String.valueOf(mMap.get("webrtcType")));
                if (mWebrtcType == 3){
                    if (mStreamType ==1 ){
                        mVideoLossRate[0] =(int) Double.parseDouble(String.valueOf(mMap.get("videoLossRate")));
                        mAudioLossRate[0] =(int) Double.parseDouble(String.valueOf(mMap.get("audioLossRate")));
                        mPubFps[0] =(int) Double.parseDouble(String.valueOf(mMap.get("pubFps")));
                        mSubFps[0] =(int) Double.parseDouble(String.valueOf(mMap.get("subFps")));
                        mWin[0] =(int) Double.parseDouble(String.valueOf(mMap.get("win")));

                    }else if (mStreamType ==2 ){
                        mVideoLossRate[1] =(int) Double.parseDouble(String.valueOf(mMap.get("videoLossRate")));
                        mAudioLossRate[1] =(int) Double.parseDouble(String.valueOf(mMap.get("audioLossRate")));
                        mPubFps[1] =(int) Double.parseDouble(String.valueOf(mMap.get("pubFps")));
                        mSubFps[1] =(int) Double.parseDouble(String.valueOf(mMap.get("subFps")));
                        mWin[1] =(int) Double.parseDouble(String.valueOf(mMap.get("win")));
                    }
                }

            }catch (NumberFormatException e){
                mStreamType =0;
                e.printStackTrace();

            }
        }


        return true;
    }

    //设置编码视频镜像模式
    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mirrorMode) {
        // The do/while(false) block lets each check exit early. The stored mode changes only when
        // the engine and a selected encoder prop exist, so a skipped call can be repeated later. A
        // call with the current mode does nothing.
        do {

            if (mirrorMode == mVideoEncMirrorMode) {
                break;
            }

            if ( null == mVideoEncConfig || null == (TcVideoEncConfig.TcVideoProps)mVideoEncConfig.getSelectedVideoProp()) {
                break;
            }

            if (null == mTcEngine) {
                break;
            }

            LogUtil.v(TAG, "Success set encode video mirror mode to " + mirrorMode);
            mVideoEncMirrorMode = mirrorMode;
            mTcEngine.setVideoEncoderMirror(mirrorMode == BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR);
        }while(false);
    }

    /**
     * mirror/unmirror the local view.
     */
    @Override
    public void setLocalVideoMirror(boolean enable) {
        if(null != mTcEngine)
        {
            Log.d(TAG,"setLocalVideoMirror:"+enable);
            // This affects only the local preview, not the encoded stream; encoded mirroring is
            // set by setEncVideoMirrorMode.
            mTcEngine.setLocalViewMirror(enable ? TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE : TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE);
        }
    }

    @Override
    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType type) {
        if (null != mTcEngine) {
            LogUtil.v(TAG, "setRemoteDefaultVideoStreamType, [" + type + "]");
            mTcEngine.setPriorRemoteVideoStreamType(type == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);
        }

        return 0;
    }


    /**
     * 设置大小流
     */
    @Override
    public int setRemoteVideoStreamType(String mUid,int sessionType,BJYRtcCommon.DualStreamType type) {
        if (null != mTcEngine) {
            String mTencentUid = Enums.convertToTencentUid(mUid,sessionType);
            LogUtil.v(TAG, "setRemoteVideoStreamType, [" + mUid +", " + mTencentUid +", " + sessionType +", " + type + "]");
            mTcEngine.setRemoteVideoStreamType(mTencentUid, type == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);
        }
        return 0;
    }


    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver rtcEventObserver) {
        // Requires a live listener, so it must not be called after dispose. The observer is kept
        // here too, for screenshot callbacks.
        mTCCloudListener.setEngineObserver(rtcEventObserver);
        mRtcEventObserver = rtcEventObserver;
    }

    @Override
    public void setRtcLagConfigs(int mFrame, int mLoss, int mFrameDomain, int mLossDomain) {
        this.mFrame = mFrame;
        this.mLoss = mLoss;
        this.mFrameDomain = mFrameDomain;
        this.mLossDomain = mLossDomain;
    }

    /**
     * start prview. render the video of the local in the BJYVideoView
     */
    @Override
    public void startPreview(BJYRtcEngine.BJYVideoCanvas localVideoCanvas) {
        // Passes true as the front-camera argument; mFrontCamera is not consulted.
        Log.d(TAG, "startPreview : canvas is " + localVideoCanvas);
        if(null != mTcEngine)
            mTcEngine.startLocalPreview(true,localVideoCanvas.getTXCloudVideoView());
    }

    @Override
    public void stopPreview() {
        Log.d(TAG, "stopPreview");
        if(null != mTcEngine)
            mTcEngine.stopLocalPreview();
    }

    /**
     * subscribe the stream of a remote user.
     */
    @Override
    public void subscribe(String uid, boolean isAudioAttached, boolean isPublishingVideo, int sType) {
        // The isAudioAttached and isPublishingVideo parameters hide the fields of the same names
        // and describe the remote stream. Session type 2 uses the index 1 thresholds and every
        // other type index 0. The calculator is built with the plain uid but keyed by the
        // converted id, and its checking is started later through EnableCheckFreezed.
        String tencentUid =  Enums.convertToTencentUid(uid ,sType);
        Log.d(TAG, "[remote stream] subscribe  subscribe Begine to subscribe, call remote VideoAvailable."
                + "The Uid :[" + uid + "] type： " + sType + " tencentId：" + tencentUid);
        int fps = mSubFps[0] ;
        int nVideoLossRate = mVideoLossRate[0] ;
        int nAudioLossRate = mAudioLossRate[0];
        int nWin = mWin[0] ;
        if (sType == 2) {
            fps = mSubFps[1] ;
            nVideoLossRate = mVideoLossRate[1] ;
            nAudioLossRate = mAudioLossRate[1] ;
            nWin = mWin[1] ;
        }

        // save remote calculator and id
        if (!mRemoteStreamUids.contains(tencentUid)) {
            StreamQualityCalculatorBase calculator = new StreamQualityRemoteCalculator(uid);
            calculator.setConfigurations(fps, nVideoLossRate,nAudioLossRate,nWin);
            calculator.addStreamQualityEvent(this);
            mRemoteCalculator.put(tencentUid, calculator);
            mRemoteStreamUids.add(tencentUid);
            Log.d(TAG, "[remote stream] subscribe uid add:" + uid);
        }


        if (null != mTcEngine) {
            // A stream that is not attached is muted, and an attached one unmuted, so a
            // resubscribe after unsubscribe brings the stream back.
            mTcEngine.muteRemoteAudio(tencentUid, !isAudioAttached);
            mTcEngine.muteRemoteVideoStream(tencentUid,!isPublishingVideo);
        }

        if (null != mTCCloudListener) {
            // Reports the subscription and then triggers video availability, which the listener
            // handles.
            mTCCloudListener.onSubscribedResult(sType, uid);
            mTCCloudListener.onRemoteVideoAvailable(uid, sType);
        }
    }

    @Override
    public boolean switchMediaServer(String mediaServer) {
        return false;
    }

    @Override
    public int switchCamera() {
        // The camera flag flips only when an engine exists, keeping it in step with the real
        // switch.
        Log.d(TAG, "switchCamera");
        if(null != mTcEngine) {
            mFrontCamera = !mFrontCamera;
            mTcEngine.switchCamera();
        }
        return 0;
    }

    @Override
    public void unmuteRemoteVideo(String mId, BJYRtcEngine.BJYVideoCanvas canvas, int sType) {
        // Restarts rendering into the canvas's view but does not unmute the stream or update
        // mMuteVideo.
        Log.d(TAG, "unMuteRemoteVideo, uid is [" + mId + "] type is [" + sType +"]");
        String uid = Enums.convertToTencentUid(mId ,sType);
        if (null != mTcEngine) {
            mTcEngine.startRemoteView(uid,canvas.getTXCloudVideoView());
        }
    }

    @Override
    public void unpublish() {
        // Resets the local calculator but keeps it for the next publish. The role returns to
        // audience, both media are muted before local audio stops, and the local flags are
        // cleared.
        Log.d(TAG, "unpublish called !");

        if(null != mLocalCalculator) {
            mLocalCalculator.toggleCheck(false);
            mLocalCalculator.reset();
        }

        if(null != mTcEngine) {
            mTcEngine.switchRole(TRTCCloudDef.TRTCRoleAudience);
            mTcEngine.muteLocalAudio(true);
            mTcEngine.muteLocalVideo(true);
            mTcEngine.stopLocalAudio();
        }

        mSelfPublished = false;
        isPublishingVideo = false;
        isAudioAttached = false;
        if (null != mTCCloudListener){
            mTCCloudListener.onUnpublishReslut(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER),mLocalUserId);
        }
    }

    @Override
    public void unsubscribe(String uid, int sType) {
        // Mutes both media for the converted id but keeps the calculator and id entries. The
        // listener is told only when an engine exists.
        Log.d(TAG, "[remote stream] Unsubscribe remote stream : uid is [" + uid +"] sessionType is [" + sType + "]");
        String tencentUid =  Enums.convertToTencentUid(uid,sType);

        if (null != mTcEngine) {
            mTcEngine.muteRemoteVideoStream(tencentUid, true);
            mTcEngine.muteRemoteAudio(tencentUid, true);
            mTCCloudListener.unsubscribed(sType, uid);
        }
    }

    /**
     * Returns false when no calculator exists for the converted id; otherwise it returns the
     * calculator's own answer.
     */
    public boolean updateRemoteStreamDimension(String tencentId, int videoWidth, int VideoHeight) {
        StreamQualityCalculatorBase calculator = mRemoteCalculator.get(tencentId);
        if (null != calculator){
            return calculator.updateVideoDimension(videoWidth,VideoHeight);
        }
        return false;
    }

    @Override
    public void changeVideoResolutionByLevel(int resolutionMode) {
        VideoBaseProps.VideoResolution videoResolution = Utility.getVideoResolutionByLevel(resolutionMode);
        updateVideoResolution(videoResolution.width, videoResolution.height);
    }

    @Override
    public void changeVideoResolutionByLevel(int videoWidth, int videoHeight) {
        updateVideoResolution(videoWidth, videoHeight);
    }

    /**
     * Stops at the first missing piece: no configuration, no entry matching the requested size, no
     * selected props, or no engine. In each case the encoder stays unchanged.
     */
    private void updateVideoResolution(int videoWidth, int videoHeight) {
        VideoEncConfig encConfig = mVideoEncConfig;
        do {
            if (encConfig == null) {
                break;
            }

            if (!encConfig.selectVideoByResolution(videoWidth, videoHeight)) {
                break;
            }

            TcVideoEncConfig.TcVideoProps props = (TcVideoEncConfig.TcVideoProps)encConfig.getSelectedVideoProp();
            if (null == props || null == mTcEngine) {
                break;
            }
            LogUtil.i(TAG, "updateVideoResolution to [" + props.encParam.videoResolution + ", " + props.encParam.videoBitrate +
                    "kbps, fps:" + props.encParam.videoFps + "]");

            if (mForcedVideoSendBps != 0) {
                Log.d(TAG, "##### use forced video send bps: " + mForcedVideoSendBps);
                props.encParam.videoBitrate = mForcedVideoSendBps;
            }
            mTcEngine.setVideoEncoderParam(props.encParam);

        }while (false);
    }

    /**
     * Id is compared with the map key, so it must be the converted id. Disabling resets the
     * matching calculator; enabling starts it with the last remote video and audio mute flags, in
     * that order.
     */
    public void EnableCheckFreezed(boolean bEnable, String Id) {

        Log.i(TAG, "[callback] EnableCheckFreezed enter bEnble:" + bEnable + " uid: " + Id);
        if (null != mRemoteCalculator) {
            for (Map.Entry<String, StreamQualityCalculatorBase> calculatorMap : mRemoteCalculator.entrySet()) {
                StreamQualityCalculatorBase calculator = calculatorMap.getValue();
                if (Id.equals(calculatorMap.getKey())) {
                    calculator.toggleCheck(bEnable);
                    if (!bEnable) {
                        calculator.reset();
                    } else {
                        calculator.startCheck(mMuteVideo,mMuteAudio);
                    }
                    Log.i(TAG, "EnableCheckFreezed user id: " + calculatorMap.getKey() + " bEnble: " + bEnable);
                }
            }
        }
    }

    @Override
    public int enableSpeakerphone(boolean enabled) {
        return 0;
    }

}
