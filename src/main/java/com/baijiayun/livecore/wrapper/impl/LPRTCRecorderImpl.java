/*
 * Wraps an RTC engine as the room's local media publisher, holding join, publish and camera or mic
 * state and exposing it through KVO subjects and Rx streams. publish() records the request and
 * calls the engine only once the room is joined; otherwise onJoinRoomResult performs the publish
 * later. Attach calls made before the engine reports it is published are stored as
 * shouldAttachVideo and shouldAttachAudio, and onPublishResult replays them. A preview set before
 * joining is held in previewPending and started from onPublishResult. The constructor subscribes
 * to room streams, and release disposes them and nulls the engine and context, so no further calls
 * may follow release.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baijia.baijiashilian.liveplayer.LivePlayerInfo;
import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.livecore.DebugLinkConfig;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPMediaResolutionModel;
import com.baijiayun.livecore.models.LPVideoScreenshot;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.livecore.wrapper.LPRecorder;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * debugPublishSubject, exposed through IDebugLink, is the inbound path for DebugLinkConfig
 * messages, which are handled on the main thread in subscribeObservers.
 */
public class LPRTCRecorderImpl implements IDebugLink, LPRecorder {
    private final String TAG = "LPRTCRecorderImpl";
    private BJYRtcEngine rtcEngine;
    /**
     * Set true by onJoinRoomResult and cleared by leaveRoom or by setWebrtcEngine(null); it
     * decides whether publish and preview run at once or are deferred.
     */
    private boolean joinedRoom;
    /**
     * Cached facing of the active camera, refreshed from the engine in switchCamera and
     * attachVideoInternal and read by onMirrorModeChanged.
     */
    private boolean frontCamera = true;
    private LPCameraView cameraView;
    /**
     * Holds the last resolution applied after clamping; onJoinRoomResult re-applies it, so a
     * definition set before joining still reaches the engine once joined.
     */
    private LPConstants.LPResolutionType videoDefinition = LPConstants.LPResolutionType.LOW;
    /**
     * Both start false and carry the UI-facing camera and mic state; they are set before the
     * matching engine mute calls.
     */
    private LPKVOSubject<Boolean> cameraOnSubject;
    private LPKVOSubject<Boolean> micOnSubject;

    private LPKVOSubject<LPConstants.VolumeLevel> volumeSubject;
    private LPKVOSubject<BJYRtcEventObserver.LocalStreamStats> localStreamStatsSubject;
    private LPKVOSubject<LPConstants.MediaNetworkQuality> networkQualitySubject;
    private LPKVOSubject<LPVideoScreenshot> screenshotSubject;
    public LPKVOSubject<Boolean> debugStateSubject;   //Debug状态UI控制(是否采集音视频及是否采集纯视频)
    /**
     * setUpLinkServer writes the same string into tag, ipAddr and url.
     */
    private LPIpAddress upLinkServer;

    /**
     * Set by publish() and cleared by stopPublishing; if it is true when the join result arrives,
     * the engine is published at that point.
     */
    private boolean publishRequested;
    /**
     * Stops publish() from calling the engine a second time until stopPublishing resets it.
     */
    private boolean publishStarted;
    /**
     * Incremented by RetryRunnable; once it reaches 3, onOccurError only logs the error.
     */
    private int retryCount;
    /**
     * Pending attach intent, set when video is requested before the engine is published and
     * consumed by onPublishResult.
     */
    private boolean shouldAttachVideo;
    private boolean shouldAttachAudio;
    private LPSDKContext sdkContext;
    /**
     * Set by a debug link switch; it makes onJoinRoomResult restore the preview through
     * previewSubject.
     */
    private boolean mediaServerSwitched = false;
    /**
     * True when setPreview ran before joining; onPublishResult starts the preview and clears it.
     */
    private boolean previewPending;
    /**
     * The canvas last handed to the engine for preview; it is disposed when a new preview is set
     * and on release.
     */
    private BJYRtcEngine.BJYVideoCanvas videoCanvas;

    /**
     * Main-looper handler used for the delayed retry and the deferred preview; it is null after
     * release.
     */
    private Handler mainHandler;
    private RetryRunnable retryRunnable;

    /**
     * timerSubscription holds the pending one-second mirror reset from applyMirrorMode, so a newer
     * call can cancel the older one.
     */
    private Disposable reLoginSubscription, remoteControlSubscription, timerSubscription;
    /**
     * Carries remote media-control commands onward after they have been acknowledged to the room
     * server.
     */
    private PublishSubject<LPResRoomMediaControlModel> mediaControlPublishSubject;

    private Disposable remoteControlDenySubscription;
    private PublishSubject<LPResRoomMediaControlModel> mediaControlDenySubject;
    private PublishSubject<DebugLinkConfig> debugPublishSubject;
    private Disposable debugPublishSubscription;

    /**
     * Starts false; a change to true triggers restorePreview on the main thread.
     */
    private LPKVOSubject<Boolean> previewSubject;

    private Disposable previewSubscription, mirrorModeSubscription;

    /**
     * Capture height cap, defaulting to the 720 type's height; it is always further capped at the
     * 1080 height where it is used.
     */
    private int maxCaptureHeight = LPConstants.LPResolutionType._720.getResolutionHeight();

    /**
     * True only when the global mirror-mode value is 1.
     */
    private boolean mirrorMode;

    LPRTCRecorderImpl(BJYRtcEngine rtcEngine, LPSDKContext sdkContext) {
        this.rtcEngine = rtcEngine;
        this.sdkContext = sdkContext;
        cameraOnSubject = new LPKVOSubject<>(false);
        micOnSubject = new LPKVOSubject<>(false);

        volumeSubject = new LPKVOSubject<>();
        localStreamStatsSubject = new LPKVOSubject<>();
        networkQualitySubject = new LPKVOSubject<>();
        screenshotSubject = new LPKVOSubject<>();
        debugStateSubject = new LPKVOSubject<>(true);
        mainHandler = new Handler(Looper.getMainLooper());
        retryRunnable = new RetryRunnable();
        upLinkServer = new LPIpAddress();
        // In NewSmallGroup rooms the partner's smallCourseResolution height replaces the default
        // cap; for example a height of 1440 is later reduced to the 1080 height by Math.min.
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup && sdkContext.getPartnerConfig().smallCourseResolution != null) {
            maxCaptureHeight = sdkContext.getPartnerConfig().smallCourseResolution.height;
        }
        LPLogger.d(TAG, "resolutionType:" + maxCaptureHeight);
        // Must run last because it reads sdkContext and creates previewSubject and the relay
        // subjects that later callbacks and getters use.
        subscribeObservers();
    }

    /**
     * Returns silently when there is no camera view or the engine gives no canvas. The holder view
     * is set before the engine preview starts, so getPreview returns the canvas view.
     */
    private void startPreview() {
        if (cameraView == null) {
            return;
        }
        // The flag passed is true when the room's webRTCType is 2 or the camera view prefers
        // SURFACE_VIEW.
        videoCanvas = rtcEngine.createVideoCanvas(sdkContext.getRoomInfo().webRTCType == 2 || cameraView.getPreferredViewType() == LPConstants.LPVideoViewType.SURFACE_VIEW);
        if (videoCanvas == null) {
            return;
        }
        // Fit aspect ratio maps to the engine's Fit mode; every other ratio maps to Fill.
        videoCanvas.setRenderMode(cameraView.getAspectRatio() == LPConstants.LPAspectRatio.Fit ? BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit : BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill);
        cameraView.setHolderView(videoCanvas.getCanvas());
        rtcEngine.startPreview(videoCanvas);
    }

    void setUpLinkServer(String server) {
        upLinkServer.tag = server;
        upLinkServer.ipAddr = server;
        upLinkServer.url = server;
    }

    /**
     * Both internals run with sending off, so a single media-publish notice goes out when either
     * succeeds; when both are deferred because the engine is not published, nothing is sent.
     */
    @Override
    public void attachAVideo() {
        boolean attachVideoInternal = attachVideoInternal(false);
        boolean attachAudioInternal = attachAudioInternal(false);
        if (attachVideoInternal || attachAudioInternal)
            sendMediaPublish2(true);
    }

    /**
     * Sends its own media-publish notice when the attach succeeds.
     */
    @Override
    public void attachAudio() {
        attachAudioInternal(true);
    }

    @Override
    public void attachVideo() {
        attachVideoInternal(true);
    }

    /**
     * Returns -1 without an engine, otherwise the engine's result; applyCaptureDefinition treats
     * any result of 0 or more as success.
     */
    @Override
    public int enableDualStreamMode(boolean b) {
        if (rtcEngine == null) {
            return -1;
        }
        return rtcEngine.enableDualStreamMode(b);
    }

    LPKVOSubject<LPConstants.VolumeLevel> getVolumeSubject() {
        return volumeSubject;
    }

    LPKVOSubject<LPConstants.MediaNetworkQuality> getNetworkQualitySubject() {
        return networkQualitySubject;
    }

    public LPKVOSubject<BJYRtcEventObserver.LocalStreamStats> getLocalStreamStatsHolder() {
        return localStreamStatsSubject;
    }

    LPKVOSubject<LPVideoScreenshot> getScreenshotSubject() {
        return screenshotSubject;
    }

    @Override
    public void closeBeautyFilter() {

    }

    @Override
    public void closeFlashLight() {

    }

    /**
     * Like attachAVideo, one notice with true is sent when either detach succeeded; each detach
     * fails only when there is no engine.
     */
    @Override
    public void detachAVideo() {
        boolean detachVideoInternal = detachVideoInternal(false);
        boolean detachAudioInternal = detachAudioInternal(false);
        if (detachVideoInternal || detachAudioInternal)
            sendMediaPublish2(true);
    }

    @Override
    public void detachAudio() {
        detachAudioInternal(true);
    }

    @Override
    public void detachVideo() {
        detachVideoInternal(true);
    }

    /**
     * Counts device cameras through the Android Camera API, not through the RTC engine.
     */
    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public boolean getCameraOrientation() {
        return frontCamera;
    }

    @Override
    public LPCameraView getCameraView() {
        return cameraView;
    }

    @Override
    public PublishSubject<DebugLinkConfig> getDebugPublishSubject() {
        return debugPublishSubject;
    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        return LPConstants.LPLinkType.UDP;
    }

    /**
     * Multi rooms get _720 when the partner supports 720p and HIGH otherwise; NewSmallGroup rooms
     * get the type for min(maxCaptureHeight, 1080 height); every other room type gets _720. With
     * the default cap, a NewSmallGroup room gets the type for the 720 height.
     */
    @Override
    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        int maxHeight = Math.min(maxCaptureHeight, LPConstants.LPResolutionType._1080.getResolutionHeight());
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.Multi) {
            if (sdkContext.getPartnerConfig().support720p) {
                return LPConstants.LPResolutionType._720;
            } else {
                return LPConstants.LPResolutionType.HIGH;
            }
        } else if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            return LPConstants.LPResolutionType.from(LPConstants.LPResolutionType.getTypeValue(maxHeight));
        }
        return LPConstants.LPResolutionType._720;
    }

    @Override
    public PublishSubject<LPResRoomMediaControlModel> getMediaControlModelPublishSubject() {
        return mediaControlPublishSubject;
    }

    @Override
    public Flowable<Boolean> getObservableDebugStateUI() {
        return debugStateSubject.newObservableOfParameterChanged();
    }

    @Override
    public Observable<byte[]> getObservableOfAudioData() {
        return Observable.empty();
    }

    @Override
    public Flowable<Boolean> getObservableOfBeautyFilterChange() {
        return Flowable.empty();
    }

    @Override
    public Flowable<Boolean> getObservableOfCameraOn() {
        return cameraOnSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return Flowable.empty();
    }

    @Override
    public Flowable<Boolean> getObservableOfMicOn() {
        return micOnSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPConstants.MediaNetworkQuality> getObservableOfNetworkQuality() {
        return networkQualitySubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate() {
        return localStreamStatsSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPConstants.LPResolutionType> getObservableOfVideoDefinition() {
        return Flowable.empty();
    }

    @Override
    public Flowable<LPVideoScreenshot> getObservableOfVideoScreenshot() {
        return screenshotSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPConstants.VolumeLevel> getObservableOfVolume() {
        return volumeSubject.newObservableOfParameterChanged();
    }

    /**
     * The cast to the caller's view type is unchecked, so a wrong type fails at the call site; the
     * result is null when no camera view is set.
     */
    @Override
    public <T extends View> T getPreview() {
        return cameraView == null ? null : (T) cameraView.getHolderView();
    }

    @Override
    public int getPublishIndex() {
        return 0;
    }

    @Override
    public String getPublishSession() {
        return null;
    }

    /**
     * Reports 0x0 when there is no engine or the engine has no resolution.
     */
    @Override
    public LPMediaResolutionModel getResolution() {
        if (rtcEngine == null) {
            return new LPMediaResolutionModel(0, 0);
        }
        BJYRtcEngine.BJYVideoResolution videoResolution = rtcEngine.getVideoResolution();
        if (videoResolution == null) {
            return new LPMediaResolutionModel(0, 0);
        }
        return new LPMediaResolutionModel(videoResolution.width, videoResolution.height);
    }

    @Override
    public int getStreamId() {
        return 0;
    }

    @Override
    public String getStreamName() {
        return "";
    }

    @Override
    public LPIpAddress getUpLinkServer() {
        return upLinkServer;
    }

    @Override
    public LivePlayerInfo getUpStreamInfo(int streamId) {
        return new LivePlayerInfo();
    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        return videoDefinition;
    }

    @Override
    public boolean getVideoMirrorMode() {
        return mirrorMode;
    }

    @Override
    public void invalidVideo() {

    }

    @Override
    public boolean isAudioAttached() {
        if (rtcEngine == null) {
            return false;
        }
        return rtcEngine.isAudioAttached();
    }

    @Override
    public boolean isBeautyFilterOn() {
        return false;
    }

    @Override
    public boolean isPublishing() {
        if (rtcEngine == null) {
            return false;
        }
        return rtcEngine.isPublished();
    }

    /**
     * When the speak queue marks the user as replaced, the answer comes from the camera model
     * returned by getAsCameraModel instead of the engine.
     */
    @Override
    public boolean isVideoAttached() {
        if (rtcEngine == null) {
            return false;
        }
        if (sdkContext != null && sdkContext.getSpeakQueueVM().isReplacedUser()) {
            return sdkContext.getSpeakQueueVM().getAsCameraModel().isVideoOn();
        } else {
            return rtcEngine.isVideoAttached();
        }
    }

    /**
     * Only clears the flag; a later publish() then waits for the next join result.
     */
    @Override
    public void leaveRoom() {
        joinedRoom = false;
    }

    @Override
    public void openBeautyFilter() {

    }

    @Override
    public void openFlashLight() {

    }

    /**
     * The result code is not checked, so joining is treated as done on any callback. Publishing
     * happens here only if publish() was requested earlier and the engine is not yet published.
     */
    void onJoinRoomResult(int result) {
        joinedRoom = true;
        applyVideoResolution(videoDefinition);
        if (!rtcEngine.isPublished() && publishRequested) {
            rtcEngine.publish(false, false);
            LPLogger.d(TAG, "rtcEngine publishing...");
            // After a debug media-server switch, setting previewSubject true runs restorePreview,
            // which calls setPreview again with the current view.
            if (mediaServerSwitched && cameraView != null) {
                previewSubject.setParameter(true);
            }
        }
    }

    void onOccurError(BJYRtcErrors errors) {
        LPLogger.e(TAG, "onOccurError: " + errors.toString());
        // 如果错误码出现20004，表示推流失败，一般都是由于当前设备摄像头被占用，这时候进行重试操作
        if (errors.getErrCode() == 20004) {
            // retryCount is only incremented when the delayed RetryRunnable runs, so three retries
            // happen, for counts 0, 1 and 2, before the error is only logged.
            if (retryCount < 3) {
                // Camera and mic states are cleared before unpublishing so observers see media off
                // while the retry is pending.
                micOnSubject.setParameter(false);
                cameraOnSubject.setParameter(false);
                if (rtcEngine == null) {
                    return;
                }
                rtcEngine.unpublish();
                mainHandler.postDelayed(retryRunnable, 2000L);
            } else {
                LPLogger.e(TAG, "publish again three times,camera may be used.....");
            }
        }
    }

    /**
     * The result code is not checked. The deferred preview is posted to the main thread, and
     * pending attach intents are replayed, using one combined notice when both audio and video
     * were waiting.
     */
    void onPublishResult(int result, String uid) {
        if (previewPending) {
            mainHandler.post(this::startPreview);
            previewPending = false;
        }

        AliYunLogHelper.getInstance().addDebugLog("LPRTCRecorderImpl " + "onPublishResult " + "uid=" + uid + ", shouldAttachVideo=" + shouldAttachVideo + ", shouldAttachAudio=" + shouldAttachAudio);

        if (shouldAttachAudio && shouldAttachVideo) {
            attachAVideo();
        } else if (shouldAttachVideo) {
            attachVideo();
        } else if (shouldAttachAudio) {
            attachAudio();
        }

        // The encoder mirror is re-applied after each publish from the current mirrorMode.
        setEncVideoMirrorMode(mirrorMode ? BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR : BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR);
    }

    /**
     * Only logs each key and value of the stream info.
     */
    void onStreamInfo(HashMap<String, String> info) {
        for (String name : info.keySet()) {
            LPLogger.d(TAG, "onStreamInfo: " + name + " = " + info.get(name));
        }
    }

    void onUnpublishResult(int result, String uid) {
        LPLogger.d(TAG, "unpublish result......uid=" + uid);
    }

    /**
     * Requires the class to have started and reports error -53 through the room error listener
     * otherwise. Mixed streaming is turned off when it is supported, otherwise WebRTC mode is set.
     * The engine is published now only if the room is joined and no publish has started; otherwise
     * onJoinRoomResult publishes later.
     */
    @Override
    public void publish() {

        if (sdkContext == null) {
            AliYunLogHelper.getInstance().addErrorLog("LPRTCRecorderImpl.publish() sdkContext == null");
            return;
        }
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onError(LPError.getNewError(-53,
                    "上课状态才能开始推流"));
            return;
        }

        if (sdkContext.getSpeakQueueVM().isSupportMixStreaming()) {
            sdkContext.getSpeakQueueVM().setMixModeOn(false);
        } else {
            sdkContext.getSpeakQueueVM().setWebrtcMode(true);
        }
        publishRequested = true;
        if (!rtcEngine.isPublished() && joinedRoom && !publishStarted) {
            publishStarted = true;
            rtcEngine.publish(false, false);
            LPLogger.d(TAG, "rtcEngine publishing");

        }

        // Runs even when the publish was deferred, so the mirror setting also follows an
        // already-running publish.
        applyMirrorMode();
    }

    /**
     * Observers are disposed first so no callback reaches the fields nulled below, and handler
     * callbacks are removed so a pending retry or preview never runs. Methods that use sdkContext
     * or rtcEngine must not be called afterwards.
     */
    @Override
    public void release() {
        unSubscribeObservers();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            retryRunnable = null;
        }

        if (videoCanvas != null) {
            videoCanvas.dispose();
            videoCanvas = null;
        }

        if (rtcEngine != null) {
            rtcEngine = null;
        }
        sdkContext = null;
        cameraView = null;
    }


    /**
     * Clamps the request to the range from the LOW height to min(maxCaptureHeight, 1080 height),
     * returning -38 above it, -37 below it and null inside it. Example: with a 720 cap, asking for
     * _1080 applies the type for 720 and returns -38.
     */
    @Override
    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType resolutionType) {
        int maxHeight = Math.min(maxCaptureHeight, LPConstants.LPResolutionType._1080.getResolutionHeight());
        if (resolutionType.getResolutionHeight() > maxHeight) {
            applyCaptureDefinition(LPConstants.LPResolutionType.from(LPConstants.LPResolutionType.getTypeValue(maxHeight)));
            return LPError.getNewError(-38, "超出可设置分辨率范围，已设置最高分辨率");
        } else if (resolutionType.getResolutionHeight() < LPConstants.LPResolutionType.LOW.getResolutionHeight()) {
            applyCaptureDefinition(LPConstants.LPResolutionType.LOW);
            return LPError.getNewError(-37, "超出可设置分辨率范围，已设置最低分辨率");
        } else {
            applyCaptureDefinition(resolutionType);
        }
        return null;
    }

    @Override
    public void setAudioPcmEnable(boolean enable) {
    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mode) {
        if (rtcEngine != null) {
            rtcEngine.setEncVideoMirrorMode(mode);
        }
    }

    @Override
    public boolean setLinkType(LPConstants.LPLinkType linkType) {
        return false;
    }

    @Override
    public void setLocalVideoMirror(boolean mirror) {
        if (rtcEngine != null) {
            rtcEngine.setLocalVideoMirror(mirror);
        }
    }

    /**
     * Requires a started class, reporting -53 otherwise. The old canvas is disposed before a new
     * one is made; if the room is not yet joined, only previewPending is set, and the preview
     * starts from onPublishResult. A null view is stored without starting a preview.
     */
    @Override
    public void setPreview(LPCameraView cameraView) {
        //上课状态下才能设置预览
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onError(LPError.getNewError(-53,
                    "上课状态才能开始推流"));
            return;
        }
        this.cameraView = cameraView;
        if (videoCanvas != null) {
            videoCanvas.dispose();
        }
        if (rtcEngine != null && cameraView != null) {
            if (!joinedRoom) {
                previewPending = true;
            } else {
                startPreview();
            }
        }
    }

    @Override
    public boolean setTcpWithCdn(String streamName) {
        return false;
    }

    /**
     * A null engine clears joinedRoom; a new engine does not set it, so a join result is still
     * needed before publishing.
     */
    @Override
    public void setWebrtcEngine(BJYRtcEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
        if (rtcEngine == null) {
            joinedRoom = false;
        }
    }

    /**
     * The intent flags are cleared even without an engine, so replays in onPublishResult stop.
     * States are set false before unpublishing, then the media notice and the speak-queue stop
     * follow.
     */
    @Override
    public void stopPublishing() {
        publishStarted = false;
        shouldAttachVideo = false;
        shouldAttachAudio = false;
        if (rtcEngine == null) {
            return;
        }
        //停止推流前，先关闭视频和音频
        if (micOnSubject.getParameter()) {
            micOnSubject.setParameter(false);
        }
        if (cameraOnSubject.getParameter()) {
            cameraOnSubject.setParameter(false);
        }
        rtcEngine.unpublish();
        rtcEngine.stopPreview();
        sendMediaPublish2(true);
        publishRequested = false;
        previewPending = false;
        sdkContext.getSpeakQueueVM().stopPublish();
        LPLogger.d(TAG, "stop publishing");
    }

    /**
     * The facing is read from the engine before switching and inverted locally. The front camera
     * is always mirrored in local view, while the rear camera follows mirrorMode; the encoder
     * mirror is then re-applied.
     */
    @Override
    public void switchCamera() {
        if (rtcEngine == null) {
            return;
        }
        frontCamera = rtcEngine.isFrontCamera();
        rtcEngine.switchCamera();
        frontCamera = !frontCamera;
        if (frontCamera) {
            setLocalVideoMirror(true);
        } else {
            setLocalVideoMirror(mirrorMode);
        }
        applyMirrorMode();
    }

    @Override
    public void switchUDPLink(String ip, int port) {
    }

    @Override
    public void takeVideoScreenshot(String path) {
        if (rtcEngine != null) {
            // The path and the second argument go to the engine unchanged.
            rtcEngine.saveScreenshot(path, 0);
        }
    }

    /**
     * Applies the clamped resolution locally. In NewSmallGroup rooms using dual stream, it enables
     * dual stream when the height exceeds the partner's low-stream height and records the outcome.
     * In other rooms, the presenter asks the room server to change the cloud-record size during
     * class, using the unclamped definition's dimensions. Media is republished if class has
     * started and the engine is publishing.
     */
    private void applyCaptureDefinition(LPConstants.LPResolutionType definition) {
        applyVideoResolution(definition);
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup && sdkContext.getPartnerConfig().shouldUseDualStream()) {
            if (definition.getResolutionHeight() > sdkContext.getPartnerConfig().videoStreamLowHeight) {
                sdkContext.setDualStreamModeEnabled(enableDualStreamMode(true) >= 0);
            }
        }
        if (sdkContext.getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
            if (sdkContext.getCurrentUser().equals(sdkContext.getPresenterUser())
                    && sdkContext.getGlobalVM().isClassStarted()) {
                sdkContext.getRoomServer().requestCloudRecordChangeResolution(
                        sdkContext.getCurrentUser().userId,
                        definition.getResolutionWidth(),
                        definition.getResolutionHeight()
                );
            }
        }
        if (sdkContext.getGlobalVM().isClassStarted() && isPublishing()) {
            sdkContext.getMediaVM().republishMedia();
        }
    }

    /**
     * NewSmallGroup rooms pass through unchanged. The recursion steps down: _1080 without 1080p
     * support becomes _720, and that becomes HIGH if 720p is also unsupported.
     */
    private LPConstants.LPResolutionType clampResolution(LPConstants.LPResolutionType resolutionType) {
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            return resolutionType;
        }
        if (!sdkContext.getPartnerConfig().support1080p && resolutionType == LPConstants.LPResolutionType._1080) {
            return clampResolution(LPConstants.LPResolutionType._720);
        }
        if (!sdkContext.getPartnerConfig().support720p && resolutionType == LPConstants.LPResolutionType._720) {
            return clampResolution(LPConstants.LPResolutionType.HIGH);
        }
        return resolutionType;
    }

    /**
     * Maps each supported type to the engine's integer resolution code; any type not listed, such
     * as LOW, gets code 0. It needs a non-null engine.
     */
    private void applyVideoResolution(LPConstants.LPResolutionType definition) {
        definition = clampResolution(definition);
        videoDefinition = definition;
        switch (definition) {
            case _360:
                rtcEngine.setVideoResolution(4);
                break;
            case HIGH:
                rtcEngine.setVideoResolution(1);
                break;
            case _720:
                rtcEngine.setVideoResolution(2);
                break;
            case _1080:
                rtcEngine.setVideoResolution(3);
                break;
            default:
                rtcEngine.setVideoResolution(0);
                break;
        }

    }


    /**
     * Remote media-control commands are delayed by 100 ms and handled on the main thread; deny
     * notices, debug messages, preview changes and mirror-mode changes are also observed on the
     * main thread.
     */
    private void subscribeObservers() {
        reLoginSubscription = sdkContext.getReLoginPublishSubject().subscribe(this::republishAfterRelogin);
        mediaControlPublishSubject = PublishSubject.create();

        remoteControlSubscription = sdkContext.getRoomServer()
                .getObservableOfMediaRemoteControl()
                .delay(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMediaControl);

        mediaControlDenySubject = PublishSubject.create();

        remoteControlDenySubscription = sdkContext.getRoomServer().getObservableOfMediaRemoteControlDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMediaControlDeny);

        debugPublishSubject = PublishSubject.create();
        debugPublishSubscription = debugPublishSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDebugMessage((DebugLinkConfig) o);
                    }

                    public void onDebugMessage(DebugLinkConfig config) throws Exception {
                        // In an AV switch, debugStateSubject changes only when the requested link
                        // state differs from whether video is attached, and audio is attached or
                        // detached only when its state differs from the request.
                        if (config.debugType == DebugLinkConfig.DebugType.TYPE_DEBUG_AV_SWITCH) {
                            if (config.enableLink) {
                                if (!isVideoAttached()) {
                                    debugStateSubject.setParameter(true);
                                }
                            } else {
                                if (isVideoAttached()) {
                                    debugStateSubject.setParameter(false);
                                }
                            }
                            if (config.enableAv) {
                                if (!isAudioAttached()) {
                                    attachAudio();
                                }
                            } else {
                                if (isAudioAttached()) {
                                    detachAudio();
                                }
                            }
                        } else if (config.debugType == DebugLinkConfig.DebugType.TYPE_DEBUG_LINK_SWITCH) {
                            // The flag is set even without an engine, so the next join result
                            // still restores the preview.
                            mediaServerSwitched = true;
                            if (rtcEngine != null) {
                                LPLogger.d(TAG, "mediaServers : " + rtcEngine.getMediaServers());
                                rtcEngine.switchMediaServer(config.name);
                            }
                        }
                    }
                });

        previewSubject = new LPKVOSubject<>(false);
        previewSubscription = previewSubject.newObservableOfParameterChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::restorePreview);

        mirrorModeSubscription = sdkContext.getGlobalVM().getObservableOfMirrorMode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMirrorModeChanged);
    }

    /**
     * Only a true value re-runs setPreview, and only while a camera view is stored.
     */
    private void restorePreview(Boolean isRestore) throws Exception {
        if (isRestore && cameraView != null) {
            setPreview(cameraView);
        }
    }

    private void onMediaControlDeny(LPResRoomMediaControlModel lpResRoomMediaControlModel) throws Exception {
        mediaControlDenySubject.onNext(lpResRoomMediaControlModel);
    }

    /**
     * The requested audio and video states are echoed to the room server for the current user
     * before the model is forwarded to subscribers.
     */
    private void onMediaControl(LPResRoomMediaControlModel model) throws Exception {
        sdkContext.getRoomServer().sendRemoteControl(sdkContext.getCurrentUser().getUserId(), model.isAudioOn(), model.isVideoOn());
        mediaControlPublishSubject.onNext(model);
    }

    /**
     * The relay subjects are completed so their subscribers receive onComplete, and then the
     * upstream subscriptions are disposed.
     */
    private void unSubscribeObservers() {
        mediaControlPublishSubject.onComplete();
        mediaControlDenySubject.onComplete();

        LPRxUtils.dispose(reLoginSubscription);
        LPRxUtils.dispose(remoteControlSubscription);
        LPRxUtils.dispose(remoteControlDenySubscription);

        debugPublishSubject.onComplete();
        LPRxUtils.dispose(debugPublishSubscription);
        LPRxUtils.dispose(previewSubscription);
        LPRxUtils.dispose(mirrorModeSubscription);
    }

    /**
     * Fails only without an engine. It clears the pending audio intent, and the notice sent is
     * false while video is still attached and true otherwise.
     */
    private boolean detachAudioInternal(boolean sendAudioOff) {
        if (rtcEngine == null) {
            return false;
        }

        shouldAttachAudio = false;
        micOnSubject.setParameter(false);
        rtcEngine.muteLocalMic(true);
        AliYunLogHelper.getInstance().addDebugLog("关闭音频成功");

        if (sendAudioOff) {
            if (isVideoAttached()) {
                sendMediaPublish2(false);
            } else {
                sendMediaPublish2(true);
            }
        }

        return true;
    }

    /**
     * For a replaced user, it closes playback of that model's media and asks to turn the remote
     * user's audio and video off when video is on, returning false if that request fails after
     * cameraOnSubject is already false. Otherwise it mutes the camera and stops the local preview.
     * No notice is sent for a replaced user.
     */
    private boolean detachVideoInternal(boolean sendVideoOff) {
        if (rtcEngine == null) {
            return false;
        }
        LPLogger.d(TAG, "detachVideoInternal");

        shouldAttachVideo = false;
        cameraOnSubject.setParameter(false);

        if (sdkContext.getSpeakQueueVM().isReplacedUser()) {
            IMediaModel model = sdkContext.getSpeakQueueVM().getAsCameraModel();
            sdkContext.getAVManager().getPlayer().playAVClose(model.getMediaId());
            if (model.isVideoOn() && !sdkContext.getSpeakQueueVM().controlRemoteUser(model.getUser().getUserId(), false, false)) {
                return false;
            }
        } else {
            rtcEngine.muteLocalCamera(true);
            rtcEngine.stopPreview();
        }
        AliYunLogHelper.getInstance().addDebugLog("关闭视频成功");

        if (sendVideoOff&&!sdkContext.getSpeakQueueVM().isReplacedUser()) {
            if (isAudioAttached()) {
                sendMediaPublish2(false);
            } else {
                sendMediaPublish2(true);
            }
        }

        return true;
    }

    /**
     * Requires a started class (-53 otherwise). A replaced user's video is played into cameraView,
     * and the remote user's video is requested on when it is off. Otherwise, when video is
     * detached and the engine is not yet published, only the intent is stored and false is
     * returned. When video is already attached, only the state and the notice are updated.
     */
    private boolean attachVideoInternal(boolean sendVideoOn) {
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onError(LPError.getNewError(-53,
                    "上课状态才能开始推流"));
            return false;
        }
        //替换上麦
        if (sdkContext.getSpeakQueueVM().isReplacedUser()) {
            IMediaModel model = sdkContext.getSpeakQueueVM().getAsCameraModel();
            sdkContext.getAVManager().getPlayer().playVideo(model.getMediaId(), cameraView);
            if (!model.isVideoOn() && !sdkContext.getSpeakQueueVM().controlRemoteUser(model.getUser().getUserId(), true, false)) {
                return false;
            }

        } else if (!isVideoAttached()) {

            if (!rtcEngine.isPublished()) {
                shouldAttachVideo = true;
                AliYunLogHelper.getInstance().addDebugLog("打开视频 isPublished=" + false);
                return false;
            }

            shouldAttachVideo = true;

            LPLogger.d(TAG, "attachVideoInternal isVideoAttached()" + isVideoAttached());
            //视频为关闭状态时执行，开启视频
            rtcEngine.muteLocalCamera(false);
            frontCamera = rtcEngine.isFrontCamera();
            AliYunLogHelper.getInstance().addDebugLog("打开视频成功");
        }
        cameraOnSubject.setParameter(true);
        if (sendVideoOn&&!sdkContext.getSpeakQueueVM().isReplacedUser()) {
            sendMediaPublish2(true);
        }

        return true;
    }

    /**
     * Requires a started class. Before the engine is published it stores the intent and returns
     * false; on success the intent is cleared, the state is set on and the mic is unmuted.
     */
    private boolean attachAudioInternal(boolean sendAudioOn) {
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onError(LPError.getNewError(-53,
                    "上课状态才能开始推流"));
            return false;
        }

        if (!rtcEngine.isPublished()) {
            AliYunLogHelper.getInstance().addDebugLog("打开音频 isPublished=" + false);
            shouldAttachAudio = true;
            return false;
        }

        shouldAttachAudio = false;

        micOnSubject.setParameter(true);
        rtcEngine.muteLocalMic(false);
        AliYunLogHelper.getInstance().addDebugLog("打开音频成功");

        if (sendAudioOn) {
            sendMediaPublish2(true);
        }

        return true;
    }

    /**
     * The single path through which every media-publish notice reaches the media view model.
     */
    private void sendMediaPublish2(boolean isOnMedia) {
        sdkContext.getMediaVM().sendMediaPublish(isOnMedia);
    }

    /**
     * Runs only while publishing. Attachment is captured before unpublish so the same audio and
     * video can be re-attached; each attach sends its own notice, and a final notice follows.
     */
    private void republishAfterRelogin(Integer integer) throws Exception {
        if (isPublishing()) {
            boolean videoAttached = isVideoAttached();
            boolean audioAttached = isAudioAttached();
            rtcEngine.unpublish();
            rtcEngine.publish(false, false);
            if (audioAttached) {
                attachAudio();
            }
            if (videoAttached) {
                attachVideo();
            }
            sendMediaPublish2(true);
        }
    }

    /**
     * Runs on the main looper two seconds after a 20004 error. It sets the preview with the stored
     * view, publishes, re-attaches video only and counts the attempt.
     */
    class RetryRunnable implements Runnable {

        @Override
        public void run() {
            if (rtcEngine == null) {
                return;
            }
            setPreview(cameraView);
            rtcEngine.publish(false, false);
            attachVideo();
            retryCount++;
            LPLogger.d(TAG, "onOccurError: publish failed,try again count=" + retryCount);
        }
    }

    /**
     * For the BJY engine type the encoder mirror is set after a one-second timer, and any earlier
     * pending timer is disposed so only the latest call applies. Other engines apply it
     * immediately.
     */
    private void applyMirrorMode() {
        if (rtcEngine.getEngineType() == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY) {
            LPRxUtils.dispose(timerSubscription);
            timerSubscription = Observable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::resetMirrorMode);
        } else {
            setEncVideoMirrorMode(mirrorMode ? BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR : BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR);
        }
    }

    private void resetMirrorMode(Long aLong) throws Exception {
        setEncVideoMirrorMode(mirrorMode ? BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR : BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR);
    }

    /**
     * mirrorMode is true only for 1, while the encoder gets AUTO_MIRROR for 0 and
     * HORIZONTAL_MIRROR for any other value. The rear camera's local mirror follows value == 1,
     * and the front camera stays mirrored.
     */
    private void onMirrorModeChanged(Integer value) throws Exception {
        mirrorMode = value == 1;
        if (!getCameraOrientation()) { // 后置摄像头
            setLocalVideoMirror(value == 1);
        } else {
            setLocalVideoMirror(true);
        }
        setEncVideoMirrorMode(value == 0 ? BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR : BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR);
    }
}
