/*
 * Drives local camera and microphone publishing for a live room through a shared LivePlayer,
 * choosing a TCP (RTMP) or UDP (RTP) uplink. Publishing is two-phase: publish() with no session
 * sends a publish request to the room server, and the reply handled on the main thread stores the
 * session, address and tag, then calls publish() again to open the stream and replays any audio or
 * video attach that arrived early. Mute, attach, link-type, resolution and debug state are kept in
 * fields and LPKVOSubject values that other components observe. Link switches, re-login and debug
 * commands all tear down the stream and rebuild it through this same request and reply path.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;

import com.baijia.baijiashilian.liveplayer.LivePlayer;
import com.baijia.baijiashilian.liveplayer.LivePlayerInfo;
import com.baijia.baijiashilian.liveplayer.camera.CameraGLSurfaceView;
import com.baijia.baijiashilian.liveplayer.camera.CameraGLTextureView;
import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.DebugLinkConfig;
import com.baijiayun.livecore.LinkTagUtils;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPMediaPublishReqModel;
import com.baijiayun.livecore.models.LPMediaResolutionModel;
import com.baijiayun.livecore.models.LPVideoScreenshot;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLinkTypeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaPublishResModel;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.listener.LPAVListener;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Observers receive state through the KVO subjects and public subjects, and subscriptions made in
 * the constructor stay active until release() disposes them.
 */
public class LPRecorderImpl implements IDebugLink,LPRecorder {

    private final String TAG = LPRecorder.class.getSimpleName();

    /**
     * True when setLinkType may change the uplink; set from partner config and login data, and
     * recomputed on server link-type changes.
     */
    private boolean linkTypeSwitchable;
    /**
     * Set by setLinkType and cleared when the next publish reply arrives; while true,
     * sendMediaPublish3 sends nothing.
     */
    private boolean linkTypeChanging = false;
    private LPSDKContext sdkContext;
    private LivePlayer livePlayer;
    private LPKVOSubject<LPConstants.LPLinkType> linkTypeSubject;
    public LPKVOSubject<Boolean> cameraOnSubject;
    public LPKVOSubject<Boolean> micOnSubject;
    public LPKVOSubject<Boolean> debugStateSubject;
    public LPKVOSubject<Boolean> beautyFilterSubject;
    private LPKVOSubject<LPConstants.LPResolutionType> videoDefinitionSubject;
    public LPKVOSubject<byte[]> audioDataSubject;
    /**
     * Feeds the stream name through publishIndex % 999, so a new value gives the rebuilt stream a
     * different name.
     */
    private int publishIndex;
    /**
     * Guards against a second publish request while one is in flight; cleared when the publish
     * reply arrives.
     */
    private boolean publishRequested = false;
    private boolean cameraFacingFront = true; // camera orientation
    /**
     * The tag identifies the uplink server and falls back to the ip when the reply carries no tag.
     */
    private String ip, tag;
    private int port;
    /**
     * Pending flags record an attach requested before a session existed; onMediaPublishRes replays
     * them.
     */
    private boolean pendingAudioAttach;
    private boolean pendingVideoAttach;
    /**
     * True when the microphone is still attached to the player but muted because video is on;
     * isAudioAttached reports false in that state.
     */
    private boolean audioMuted;
    /**
     * Stays -1 until publishAV returns an id; getUpStreamInfo treats -1 as no stream.
     */
    private int streamId = -1;
    private LPMediaServerInfoModel mediaServerInfo;

    private LPMediaPublishReqModel.LPMediaPublishReqDefinitionModel definitionStd, definitionHigh, definition720;
    private View previewView;
    private LPCameraView cameraView;
    private Disposable publishResSubscription;
    private Disposable remoteControlSubscription;
    private Disposable remoteControlDenySubscription;
    private Disposable debugPublishSubscription;
    private Disposable reLoginSubscription;

    private PublishSubject<LPResRoomMediaControlModel> mediaControlSubject;
    private PublishSubject<LPResRoomMediaControlModel> mediaControlDenySubject;
    private String streamName = "";
    private String preferredCdn;
    private LPMediaResolutionModel resolutionModel;
    private PublishSubject<DebugLinkConfig> debugPublishSubject;
    /**
     * When non-null, overrides the link type and server address used by publish, getLinkType and
     * getUpLinkServer, and makes setLinkType refuse changes.
     */
    private DebugLinkConfig debugLinkModel;
    /**
     * Empty or null session means no publish has been granted; attach calls then only set pending
     * flags and publishOnTCP or publishOnUDP send a request instead of publishing.
     */
    public String session;
    private LPMediaPublishReqModel.LPMediaPublishReqDefinitionModel currentDefinition;

    LPRecorderImpl(LivePlayer livePlayer, LPMediaServerInfoModel mediaServerInfo, LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
        this.livePlayer = livePlayer;
        this.mediaServerInfo = mediaServerInfo;
        publishIndex = 0;
        // The uplink type comes from the media server info and is set again below.
        linkTypeSubject = new LPKVOSubject<>(mediaServerInfo.upLinkType);
        cameraOnSubject = new LPKVOSubject<>(false);
        micOnSubject = new LPKVOSubject<>(false);
        debugStateSubject = new LPKVOSubject<>(true);
        beautyFilterSubject = new LPKVOSubject<>(false);
        videoDefinitionSubject = new LPKVOSubject<>(LPConstants.LPResolutionType.LOW);
        audioDataSubject = new LPKVOSubject<>();

        linkTypeSubject.setParameter(mediaServerInfo.upLinkType);

        // Three fixed publish presets, one per definition level, each carrying the room's audio
        // codec; applyVideoDefinition picks one and requestMediaPublish sends it.
        definitionStd = new LPMediaPublishReqModel.LPMediaPublishReqDefinitionModel(
                LPConstants.VideoDefinition.Std,
                320,
                240,
                15,
                196,
                sdkContext.getRoomInfo().audioCodec);

        definitionHigh = new LPMediaPublishReqModel.LPMediaPublishReqDefinitionModel(
                LPConstants.VideoDefinition.High,
                640,
                480,
                15,
                400,
                sdkContext.getRoomInfo().audioCodec);
        definition720 = new LPMediaPublishReqModel.LPMediaPublishReqDefinitionModel(
                LPConstants.VideoDefinition._720P,
                1280,
                720,
                25,
                1000,
                sdkContext.getRoomInfo().audioCodec);

        // Starts at the Std preset, matching the LOW value given to videoDefinitionSubject above.
        currentDefinition = definitionStd;
        initLinkTypeSwitchable();
        subscribeObservers();
    }


    /**
     * Handles the server's reply to requestMediaPublish on the main thread. It stores the session
     * and address, then calls publish() again, which now finds a session and opens the stream.
     * Pending attaches are replayed only after that, because attachAudioInternal and
     * attachVideoInternal bail out while the session is empty.
     */
    private void onMediaPublishRes(LPResRoomMediaPublishResModel res) throws Exception {
        publishRequested = false;
        LPLogger.d("******" + LPRecorderImpl.class.getSimpleName(), "getObservableOfMediaPublishRes : " + res.session);
        session = res.session;
        ip = res.ip;
        tag = res.tag;
        if (TextUtils.isEmpty(tag)) {
            tag = res.ip;
        }
        port = res.port;
        publish();
        if (pendingAudioAttach) {
            attachAudio();
            pendingAudioAttach = false;
        }
        if (pendingVideoAttach) {
            attachVideo();
            pendingVideoAttach = false;
        }
        // setLinkType stored the new type without notifying; re-setting it here through the
        // notifying setter releases the change only once the new session is up, and clearing the
        // flag first lets sendMediaPublish3 work again.
        if (linkTypeChanging) {
            linkTypeChanging = false;
            linkTypeSubject.setParameter(linkTypeSubject.getParameter());
        }
    }

    /**
     * Completing the subjects ends their downstream subscribers, including the debug handler
     * subscribed on debugPublishSubject.
     */
    private void unSubscribeObservers() {
        mediaControlSubject.onComplete();
        mediaControlDenySubject.onComplete();
        debugPublishSubject.onComplete();
        LPRxUtils.dispose(reLoginSubscription);
        LPRxUtils.dispose(remoteControlSubscription);
        LPRxUtils.dispose(remoteControlDenySubscription);
        LPRxUtils.dispose(publishResSubscription);
        LPRxUtils.dispose(debugPublishSubscription);
    }

    /**
     * Sends one definition (the current preset) with room, user, link type, session and partner
     * proxy settings; the reply arrives later in onMediaPublishRes.
     */
    private void requestMediaPublish() {
        LPMediaPublishReqModel mediaPublishReqModel = new LPMediaPublishReqModel();

        mediaPublishReqModel.definitions = new ArrayList<>();
        mediaPublishReqModel.definitions.add(currentDefinition);

        mediaPublishReqModel.classId = String.valueOf(sdkContext.getRoomInfo().roomId);
        mediaPublishReqModel.userId = sdkContext.getCurrentUser().userId;
        mediaPublishReqModel.linkType = getLinkType();
        mediaPublishReqModel.session = this.session;
        mediaPublishReqModel.specialCustomer = sdkContext.getPartnerConfig().specialCustomer;
        mediaPublishReqModel.udpForeignProxy = sdkContext.getPartnerConfig().liveUDPForeignProxy;
        mediaPublishReqModel.tcpForeignProxy = sdkContext.getPartnerConfig().liveTCPForeignProxy;
        mediaPublishReqModel.msConfig = sdkContext.getPartnerConfig().msConfig;
        mediaPublishReqModel.userNumber = sdkContext.getCurrentUser().number;
        // An empty or null preferredCdn leaves preferredCDN unset, so the server chooses.
        if (!TextUtils.isEmpty(preferredCdn))
            mediaPublishReqModel.preferredCDN = preferredCdn;
        sdkContext.getRoomServer().requestMediaPublishReq(mediaPublishReqModel);

        // Set after the request is sent so the publishOnTCP and publishOnUDP guards ignore calls
        // until the reply.
        publishRequested = true;
    }

    /**
     * Detaches whatever is attached, asks the server to unpublish under the old session, clears
     * the session and closes the stream. It returns whether audio or video was attached, so
     * callers know whether a media-publish notice is needed.
     */
    private boolean stopPublishingInternal() {
        boolean attachAudio = livePlayer.isAudioAttached(); //麦克风已经开启
        boolean attachVideo = livePlayer.isVideoAttached(); //摄像头已经开启
        if (attachAudio) { //关闭麦克风
            livePlayer.detachAudio();
            micOnSubject.setParameter(false);
        }

        if (attachVideo) { //关闭摄像头
            livePlayer.detachVideo();
            cameraOnSubject.setParameter(false);
        }

        // Reset here because muted-audio state means nothing once audio is detached.
        audioMuted = false;
        sdkContext.getRoomServer().requestMediaUnPublish(String.valueOf(sdkContext.getRoomInfo().roomId),
                sdkContext.getCurrentUser().userId, session);
        session = null;
        livePlayer.publishAVClose(); //停止推流
        LPLogger.d(TAG, "stopPublishingInternal : publishAVClose");
        AliYunLogHelper.getInstance().addDebugLog("stopPublishingInternal : publishAVClose");
        return attachAudio || attachVideo;
    }

    /**
     * Publishes over UDP only if a session exists; otherwise it requests one and returns, and the
     * reply calls back into publish().
     */
    private void publishOnUDP(String roomId, String ip, int port) {
        if (publishRequested) return;

        if (TextUtils.isEmpty(session)) {
            requestMediaPublish();
            return;
        }

        // Keeps the index below 999, for example publishIndex 1000 gives index 1 in the stream
        // name.
        int index = publishIndex % 999;

        streamName = LinkTagUtils.buildStreamId(roomId,
                sdkContext.getCurrentUser().getUserId(), index);
        String url = LinkTagUtils.buildRtpUrl(ip, port);
        // The user id is parsed as an int here, so a non-numeric id throws NumberFormatException.
        streamId = livePlayer.publishAV(url,
                Integer.parseInt(sdkContext.getCurrentUser().getUserId()), streamName); //服务返回ip，port，按udp推流
        AliYunLogHelper.getInstance().addDebugLog("publishOnUDP : roomId " + roomId + " : ip " + ip + " : port " + port + " : streamId " + streamId);
    }

    /**
     * Same gate and stream name as publishOnUDP, but the stream name goes into the RTMP url, so
     * publishAV gets 0 and an empty name.
     */
    private void publishOnTCP(String roomId, String ip, int port) {
        if (publishRequested) return;

        if (TextUtils.isEmpty(session)) {
            requestMediaPublish();
            return;
        }

        int index = publishIndex % 999;

        streamName = LinkTagUtils.buildStreamId(roomId,
                sdkContext.getCurrentUser().getUserId(), index);
        String url = LinkTagUtils.buildRtmpUrl(new LPIpAddress(ip, port).getAll(), streamName);
        streamId = livePlayer.publishAV(url, 0, ""); //服务返回ip，port，按rtmp推流
        LPLogger.d(TAG, "publishOnTCP : roomId " + roomId + " : ip " + ip + " : port " + port + " : streamId " + streamId);
        AliYunLogHelper.getInstance().addDebugLog("publishOnTCP : roomId " + roomId + " : ip " + ip + " : port " + port + " : streamId " + streamId);
    }

    /**
     * With liveLinkTypeConsistency 0 every role may switch links; otherwise only a teacher whose
     * login model has teacherSwitchable 1 may.
     */
    private void initLinkTypeSwitchable() {
        LPConstants.LPUserType userType = sdkContext.getCurrentUser().getType();
        if (sdkContext.getPartnerConfig().liveLinkTypeConsistency == 0) { //所有角色链路保持一致
            linkTypeSwitchable = true;
        } else {
            if (userType == LPConstants.LPUserType.Teacher) {
                linkTypeSwitchable = sdkContext.getRoomLoginModel().teacherSwitchable == 1;
            } else {
                linkTypeSwitchable = false;
            }
        }
    }

    /**
     * On re-login, rebuilds an active stream. After stopPublishingInternal clears the session, the
     * publishOnTCP or publishOnUDP call sends a fresh publish request rather than publishing.
     * Devices are then re-attached directly on the player, skipping the pending-flag path, before
     * one media-publish notice is sent.
     */
    private void onReLoginPublish(Integer integer) throws Exception {
        if (isPublishing()) {
            boolean attachVideo = isVideoAttached();
            boolean attachAudio = isAudioAttached();
            stopPublishingInternal();
            if (getLinkType() == LPConstants.LPLinkType.TCP) {
                publishOnTCP(String.valueOf(mediaServerInfo.roomId), ip, port);
            } else {
                publishOnUDP(String.valueOf(mediaServerInfo.roomId), ip, port);
            }

            if (attachAudio) {
                livePlayer.attachAudio();
            }
            if (attachVideo) {
                livePlayer.attachVideo();
            }

            sendMediaPublish3(true);
        }
    }


    /**
     * Checks run in order: class started (else error -53), not audition, mock or push live,
     * preview set, player present, video not yet attached, session present. With no session it
     * only sets pendingVideoAttach and returns false.
     */
    private boolean attachVideoInternal(final boolean sendPublish) {
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onError(LPError.getNewError(-53, "上课状态才能开始推流"));
            return false;
        }
        if (sdkContext.isAudition() || sdkContext.isMockLive() || sdkContext.isPushLive()) return false;
        // setPreview must have run first; otherwise this throws.
        if (null == previewView) {
            throw new NullPointerException("cameraGLSurfaceView is null");
        }
        if (null == livePlayer) return false;

        if (livePlayer.isVideoAttached()) return false;

        if (TextUtils.isEmpty(session)) {
            pendingVideoAttach = true;
            return false;
        }

        AliYunLogHelper.getInstance().addDebugLog("attachVideo");
        livePlayer.attachVideo();
        // Fit aspect ratio maps to display mode 0 and any other ratio to 1.
        livePlayer.setLocalDisplayMode(
                cameraView.getAspectRatio() == LPConstants.LPAspectRatio.Fit ? 0 : 1);
        cameraOnSubject.setParameter(true);
        if (sendPublish) sendMediaPublish3(true);
        return true;
    }

    /**
     * Returns true only when video was actually detached. pendingVideoAttach is cleared even when
     * nothing is attached, so a detach cancels an attach still waiting for a session.
     */
    private boolean detachVideoInternal(final boolean sendPublish) {
        if (sdkContext.isAudition() || sdkContext.isMockLive() || sdkContext.isPushLive()) return false;
        pendingVideoAttach = false;
        if (null == livePlayer) return false;

        if (!livePlayer.isVideoAttached()) return false;

        AliYunLogHelper.getInstance().addDebugLog("detachVideo");
        livePlayer.detachVideo();
        pendingVideoAttach = false;

        // A muted microphone only stays attached while video is on; once video goes, it is fully
        // detached so no muted audio keeps publishing.
        if (livePlayer.isAudioAttached() && audioMuted) { //已经关闭摄像头，并且麦克风也只是mute
            livePlayer.detachAudio(); //关闭麦克风
            audioMuted = false;
            pendingAudioAttach = false;
        }

        cameraOnSubject.setParameter(false);
        // Passes false while audio is still live and true when neither device remains.
        if (sendPublish) {
            if (isAudioAttached()) {
                sendMediaPublish3(false);
            } else {
                sendMediaPublish3(true);
            }
        }
        return true;
    }


    /**
     * Forwards the server's deny message to subscribers of mediaControlDenySubject.
     */
    private void onRemoteControlDeny(LPResRoomMediaControlModel remoteControlModel) throws Exception {
        mediaControlDenySubject.onNext(remoteControlModel);
    }

    /**
     * Under forbid-all, a command with audio off marks this user forbidden and audio on clears it.
     * The command is acknowledged to the server before subscribers see it.
     */
    private void onRemoteControl(LPResRoomMediaControlModel remoteControlModel) throws Exception {
        if (sdkContext.getGlobalVM().isForbidAll()) {
            sdkContext.getGlobalVM().setForbidMe(!remoteControlModel.isAudioOn() && sdkContext.getGlobalVM().isForbidAll());
        }
        sdkContext.getRoomServer().sendRemoteControl(sdkContext.getCurrentUser().getUserId(), remoteControlModel.isAudioOn(), remoteControlModel.isVideoOn());
        mediaControlSubject.onNext(remoteControlModel);
    }

    /**
     * With video on, detaching audio only mutes and sets audioMuted, keeping the stream's audio
     * track; with no video the microphone is fully detached. In both cases micOnSubject becomes
     * false.
     */
    private boolean detachAudioInternal(boolean publish) {
        if (sdkContext.isAudition() || sdkContext.isMockLive() || sdkContext.isPushLive()) return false;
        pendingAudioAttach = false;
        if (null == livePlayer) return false;
        if (!livePlayer.isAudioAttached()) return false;

        if (isVideoAttached()) {
            AliYunLogHelper.getInstance().addDebugLog("livePlayer muteAudio");
            livePlayer.muteAudio();
            audioMuted = true;
            if (publish) {
                sendMediaPublish3(false);
            }
        } else {
            AliYunLogHelper.getInstance().addDebugLog("livePlayer detachAudio");
            livePlayer.detachAudio();
            pendingAudioAttach = false;
            if (publish) {
                sendMediaPublish3(true);
            }
        }
        micOnSubject.setParameter(false);
        return true;
    }

    /**
     * Suppressed while a link switch is pending, since the stream is being rebuilt and
     * onMediaPublishRes ends that state.
     */
    private void sendMediaPublish3(boolean withAudioResult) {
        if (!linkTypeChanging) {
            sdkContext.getMediaVM().sendMediaPublish(withAudioResult);
        }
    }

    /**
     * Rejects audio when the class has not started, in audition, mock or push live, when a
     * non-teacher non-assistant is forbidden, or when all audio is forbidden. An already live
     * microphone returns false; with no session only pendingAudioAttach is set.
     */
    private boolean attachAudioInternal(boolean publish) {
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onError(LPError.getNewError(-53, "上课状态才能开始推流"));
            return false;
        }
        if (sdkContext.isAudition() || sdkContext.isMockLive() || sdkContext.isPushLive()) return false;
        if ((!sdkContext.isTeacherOrAssistant() && sdkContext.getGlobalVM().isForbidMe()) || sdkContext.getGlobalVM().getForbidAllAudioStatus()) {
            sdkContext.getRoomErrorListener().onError(new LPError(-32, "老师禁止打开麦克风"));
            return false;
        }

        if (null == livePlayer) return false;
        if (livePlayer.isAudioAttached() && !audioMuted) return false;

        if (TextUtils.isEmpty(session)) {
            pendingAudioAttach = true;
            return false;
        }

        // A microphone muted by detachAudioInternal is unmuted rather than re-attached.
        if (isVideoAttached() && audioMuted) {
            AliYunLogHelper.getInstance().addDebugLog("livePlayer unMuteAudio");
            livePlayer.unmuteAudio();
            audioMuted = false;
            if (publish) sendMediaPublish3(false);
        } else if (!livePlayer.isAudioAttached()) {
            AliYunLogHelper.getInstance().addDebugLog("livePlayer attachAudio");
            livePlayer.attachAudio();
            audioMuted = false;
            if (publish) sendMediaPublish3(true);
        } else if (!audioMuted) {
            return false;
        }
        micOnSubject.setParameter(true);
        return true;
    }

    /**
     * Small-group rooms skip adjustment. Otherwise unsupported levels step down recursively: _1080
     * with neither 1080p nor 720p support becomes _720, then HIGH.
     */
    private LPConstants.LPResolutionType adjustResolutionType(LPConstants.LPResolutionType type) {
        //如果是小班模式 则不做处理
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) return type;
        if (!sdkContext.getPartnerConfig().support1080p && type == LPConstants.LPResolutionType._1080) {
            return adjustResolutionType(LPConstants.LPResolutionType._720);
        }
        if (!sdkContext.getPartnerConfig().support720p && type == LPConstants.LPResolutionType._720) {
            return adjustResolutionType(LPConstants.LPResolutionType.HIGH);
        }
        return type;
    }

    /**
     * Maps the adjusted level to a capture setting and publish preset. Attached video is
     * re-attached to pick up the new capture, the presenter reports the new size to cloud
     * recording during class, and an active stream is republished so the server gets the new
     * preset.
     */
    private void applyVideoDefinition(LPConstants.LPResolutionType type) {
        LPConstants.LPResolutionType typeAfterAdjust = adjustResolutionType(type);
        switch (typeAfterAdjust) {
            case HIGH:
                livePlayer.setCaptureVideoDefinition(2);
                currentDefinition = definitionHigh;
                break;
            case _720:
                livePlayer.setCaptureVideoDefinition(3);
                currentDefinition = definition720;
                break;
            // LOW, _1080 and any other value all fall to the Std preset with capture setting 1.
            case LOW:
            case _1080:
            default: //最大只支持720p
                livePlayer.setCaptureVideoDefinition(1);
                currentDefinition = definitionStd;
                break;
        }
        AliYunLogHelper.getInstance().addDebugLog("switchResolution " + currentDefinition);
        if (livePlayer.isVideoAttached()) {
            livePlayer.detachVideo();
            livePlayer.attachVideo();
        }
        videoDefinitionSubject.setParameter(typeAfterAdjust);
        if ((sdkContext.getCurrentUser().equals(sdkContext.getPresenterUser()))
                && sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomServer().requestCloudRecordChangeResolution(
                    sdkContext.getCurrentUser().userId,
                    typeAfterAdjust.getResolutionWidth(),
                    typeAfterAdjust.getResolutionHeight()
            );
        }

        if (sdkContext.getGlobalVM().isClassStarted() && isPublishing()) {
            sdkContext.getMediaVM().republishMedia();
        }
    }

    /**
     * @param model 应对调试切换链路推流或者音视频推流
     */
    private void onDebugPublish(DebugLinkConfig model) throws Exception {
        LPLogger.d(TAG, "mDebugPublishSubject : accept");
        // A link switch stores the debug model first so publish() reads the debug ip, port and
        // link type. The old stream is torn down and the session cleared, so publish() only sends
        // a request, and attachAudio and attachVideo here just set pending flags that the reply
        // replays.
        if (model.debugType == DebugLinkConfig.DebugType.TYPE_DEBUG_LINK_SWITCH) {
            debugLinkModel = model;
            if (!isPublishing()) return;
            boolean attachVideo = livePlayer.isVideoAttached();
            boolean attachAudio = livePlayer.isAudioAttached();
            stopPublishingInternal();
            session = null;
            publish(); //通过 debugLinkModel 进行调试切换链路推流
            if (attachAudio) {
                attachAudio();
                if (audioMuted) livePlayer.muteAudio();
            }
            if (attachVideo) {
                attachVideo();
            }
        } else if (model.debugType == DebugLinkConfig.DebugType.TYPE_DEBUG_AV_SWITCH) {
            if (model.enableLink) {
                if (!isVideoAttached()) {
                    debugStateSubject.setParameter(true);
                }
            } else {
                if (isVideoAttached()) {
                    debugStateSubject.setParameter(false);
                }
            }
            if (model.enableAv) {
                if (!isAudioAttached()) {
                    attachAudio();
                }
            } else {
                if (isAudioAttached()) {
                    detachAudio();
                }
            }
        } else if (model.debugType == DebugLinkConfig.DebugType.TYPE_DEBUG_SWITCH_UPLINK) {
            setLinkType(model.linkType);
        }
    }

    @Override
    public void setWebrtcEngine(BJYRtcEngine bjyRtcEngine) {

    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        return -1;
    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mode) {}

    @Override
    public void setLocalVideoMirror(boolean localMirrorMode) {
    }

    @Override
    public boolean getVideoMirrorMode() {
        return false;
    }




    @Override
    public void takeVideoScreenshot(String path) {

    }

    /**
     * Switchability is forced true so the server's requested type is always applied, then
     * recomputed: everyone with consistency 0, otherwise only a teacher when the model allows it.
     */
    public void onLinkTypeChange(LPResRoomLinkTypeChangeModel model) {
        if (sdkContext == null) {
            return;
        }
        linkTypeSwitchable = true;
        setLinkType(model.linkType);

        if (sdkContext.getPartnerConfig().liveLinkTypeConsistency == 0) { //所有角色链路保持一致
            linkTypeSwitchable = true;
        } else {
            linkTypeSwitchable = sdkContext.getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                    && model.teacherSwitchable == 1;
        }
    }

    /**
     * 播放卡顿时回调
     */
    void onPlayLag(int streamId, int lagTime, LPAVListener avListener) {
        // The reported id is the current user's, not the streamId argument.
        if (avListener != null) {
            avListener.onPlayLag(sdkContext.getCurrentUser().userId, lagTime);
        }
    }

    // ----------------------------- implements LPRecorder -----------------------------------

    @Override
    public void openFlashLight() {
        livePlayer.setFlashLightStatus(true);
    }

    @Override
    public void closeFlashLight() {
        livePlayer.setFlashLightStatus(false);
    }

    /**
     * Both internal calls skip their own notice so a single media-publish notice covers both.
     * Video is attached first, so a microphone muted while video was on takes the unmute branch.
     */
    @Override
    public void attachAVideo() {
        // Attach video first and then attach audio
        boolean attachVideo = attachVideoInternal(false);
        boolean attachAudio = attachAudioInternal(false);

        if (attachAudio || attachVideo) {
            sendMediaPublish3(true);
        }
    }

    /**
     * 打开麦克风
     */
    @Override
    public void attachAudio() {
        attachAudioInternal(true);
    }

    /**
     * 打开摄像头
     */
    @Override
    public void attachVideo() {
        attachVideoInternal(true);
    }


    /**
     * 关闭摄像头 和 MIC
     */
    @Override
    public void detachAVideo() {
        // Detach video first and then detach audio
        boolean detachVideo = detachVideoInternal(false);
        boolean detachAudio = detachAudioInternal(false);

        if (detachAudio || detachVideo) {
            sendMediaPublish3(true);
        }
    }

    /**
     * detach audio desc：mute mic or close mic
     */
    @Override
    public void detachAudio() {
        detachAudioInternal(true);
    }

    /**
     * detach Video
     */
    @Override
    public void detachVideo() {
        detachVideoInternal(true);
    }

    @Override
    public boolean isAudioAttached() {
        if (null == livePlayer) return false;
        // A muted microphone counts as off even though the player still holds it.
        return !audioMuted && livePlayer.isAudioAttached();
    }

    /**
     * 摄像头是否开启
     */
    @Override
    public boolean isVideoAttached() {
        if (null == livePlayer) return false;
        return livePlayer.isVideoAttached();
    }

    /**
     * 视频是否在推流
     */
    @Override
    public boolean isPublishing() {
        if (null == livePlayer) return false;
        return livePlayer.isPublishing();
    }

    /**
     * 重新刷新画面
     */
    @Override
    public void invalidVideo() {
        if (null == livePlayer) return;
        if (!livePlayer.isVideoAttached()) return;
        livePlayer.detachVideo();
        livePlayer.attachVideo();
    }

    /**
     * 开始上传音视频
     */
    @Override
    public void publish() {
        // Requires a started class and a normal live mode, like the attach paths.
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onError(LPError.getNewError(-53, "上课状态才能开始推流"));
            return;
        }
        if (sdkContext.isAudition() || sdkContext.isMockLive() || sdkContext.isPushLive()) return;

        // A debug link model overrides the server-assigned ip, port and link type.
        if (debugLinkModel != null) {
            String roomId = String.valueOf(mediaServerInfo.roomId);
            String ip = debugLinkModel.ip;
            int port = debugLinkModel.port;
            if (debugLinkModel.linkType == LPConstants.LPLinkType.TCP) {
                publishOnTCP(roomId, ip, port);
            } else {
                publishOnUDP(roomId, ip, port);
            }
        } else {
            // The link type is re-set to the branch taken, so any value other than TCP is recorded
            // as UDP.
            if (linkTypeSubject.getParameter() == LPConstants.LPLinkType.TCP) {
                publishOnTCP(String.valueOf(mediaServerInfo.roomId), ip, port);
                linkTypeSubject.setParameter(LPConstants.LPLinkType.TCP);
            } else {
                publishOnUDP(String.valueOf(mediaServerInfo.roomId), ip, port);
                linkTypeSubject.setParameter(LPConstants.LPLinkType.UDP);
            }
        }

        // If nothing is publishing yet, usually because a session was only requested, the
        // LPPlayerImpl player is asked to downgrade its link type.
        if (sdkContext.getAVManager().getPlayer() instanceof LPPlayerImpl) {
            if (!isPublishing()) {
                ((LPPlayerImpl) sdkContext.getAVManager().getPlayer()).downgradeLinkTypeForStudent();
            }
        }
    }

    @Override
    public void stopPublishing() {
        // Only acts on an active stream; the notice is sent only if a device was attached, and the
        // LPPlayerImpl player state is reset afterwards.
        if (isPublishing()) {
            LPLogger.d(TAG, "stopPublishing");
            AliYunLogHelper.getInstance().addDebugLog("stopPublishing");
            boolean hasPublish = stopPublishingInternal();
            if (hasPublish) {
                sendMediaPublish3(true);
            }


            if (sdkContext.getAVManager().getPlayer() instanceof LPPlayerImpl) {
                ((LPPlayerImpl) sdkContext.getAVManager().getPlayer()).resetState();
            }
        }
    }

    /**
     * Subscriptions are removed before stopping, so no further server replies trigger a republish.
     */
    @Override
    public void release() {
        unSubscribeObservers();
        if (livePlayer.isPublishing()) {
            stopPublishing();
        }
    }

    @Override
    public void leaveRoom() {
    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        // The debug model's link type wins over the stored one.
        if (debugLinkModel != null) return debugLinkModel.linkType;
        return linkTypeSubject.getParameter();
    }

    @Override
    public boolean setLinkType(LPConstants.LPLinkType linkType) {
        // Returns false when switching is disallowed or a debug link is active; otherwise it
        // returns true even when nothing is publishing, in which case only the stored type
        // changes.
        if (!linkTypeSwitchable || debugLinkModel != null) {
            LPLogger.d(TAG, "setLinkType : " + linkTypeSwitchable + " ; " + (debugLinkModel != null));
            return false;
        }
        // Switching to UDP drops any preferred CDN so a later TCP request starts without one.
        if (linkType == LPConstants.LPLinkType.UDP) {
            //udp切换时 清空cdn清单
            preferredCdn = null;
        }
        // Stored without notification so observers see the change only after onMediaPublishRes
        // confirms the new session.
        linkTypeSubject.setParameterWithoutNotify(linkType);

        linkTypeChanging = true;
        AliYunLogHelper.getInstance().addDebugLog("setLinkType " + linkType);
        // While publishing, devices are detached and the stream closed, then publishOnTCP or
        // publishOnUDP requests a new session. The attach calls afterwards only set pending flags,
        // because the session is now null.
        if (isPublishing()) {
            boolean attachAudio = livePlayer.isAudioAttached();
            boolean attachVideo = livePlayer.isVideoAttached();
            if (attachAudio) livePlayer.detachAudio();
            if (attachVideo) livePlayer.detachVideo();

            sdkContext.getRoomServer().requestMediaUnPublish(String.valueOf(sdkContext.getRoomInfo().roomId),
                    sdkContext.getCurrentUser().userId, session);
            session = null;
            livePlayer.publishAVClose(); //停止推流
            // With indexChange 0, the index advances so the next stream name differs from the
            // closed one.
            if (sdkContext.getPartnerConfig().avConfig.indexChange == 0) {
                publishIndex++;
            }

            if (linkType == LPConstants.LPLinkType.TCP) {
                publishOnTCP(String.valueOf(mediaServerInfo.roomId), ip, port);
            } else {
                publishOnUDP(String.valueOf(mediaServerInfo.roomId), ip, port);
            }

            if (attachAudio) {
                attachAudio();
                if (audioMuted) {
                    livePlayer.muteAudio();
                }
            }
            if (attachVideo) {
                attachVideo();
            }
        }
        return true;
    }

    /**
     * A repeated tag returns false without switching. A new tag is stored and a TCP switch
     * requested, and the result reflects setLinkType's rules. A null cdnTag throws
     * NullPointerException.
     */
    @Override
    public boolean setTcpWithCdn(String cdnTag) {
        if (cdnTag.equals(preferredCdn)) {
            return false;
        } else {
            preferredCdn = cdnTag;
            return setLinkType(LPConstants.LPLinkType.TCP);
        }
    }

    /**
     * 切换攝像頭
     */
    @Override
    public void switchCamera() {
        // Tracks facing locally by toggling on each switch, starting from front.
        if (sdkContext.isAudition()) return;
        livePlayer.switchCamera();
        cameraFacingFront = !cameraFacingFront;
    }

    @Override
    public boolean getCameraOrientation() {
        return cameraFacingFront;
    }

    /**
     * 获取摄像头数量
     */
    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * 设置采集分辨率
     */
    @Override
    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType type) {
        // Heights above _720 are clamped to _720 with error -38 and heights below LOW to LOW with
        // error -37; a null result means the requested level was applied, after
        // adjustResolutionType.
        if (type.getResolutionHeight() > LPConstants.LPResolutionType._720.getResolutionHeight()) {
            applyVideoDefinition(LPConstants.LPResolutionType._720);
            return LPError.getNewError(-38, "超出可设置分辨率范围，已设置最高分辨率");
        }
        if (type.getResolutionHeight() < LPConstants.LPResolutionType.LOW.getResolutionHeight()) {
            applyVideoDefinition(LPConstants.LPResolutionType.LOW);
            return LPError.getNewError(-37, "超出可设置分辨率范围，已设置最低分辨率");
        }
        applyVideoDefinition(type);
        return null;
    }

    @Override
    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        // A null context or no 720p support caps the level at HIGH.
        if (sdkContext == null || !sdkContext.getPartnerConfig().support720p) {
            return LPConstants.LPResolutionType.HIGH;
        } else {
            return LPConstants.LPResolutionType._720;
        }
    }

    @Override
    public void setAudioPcmEnable(boolean isAudioPcmEnable) {
        livePlayer.setAudioPcmEnable(isAudioPcmEnable);
    }

    /**
     * 设置渲染窗口
     */
    @Override
    public void setPreview(LPCameraView cameraView) {
        // Requires a started class. A SURFACE_VIEW preference gets a GL surface view drawn as a
        // media overlay, otherwise a GL texture view. The view is handed to both the player and
        // the caller's holder, and cameraView is kept for its aspect ratio.
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onError(LPError.getNewError(-53, "上课状态才能开始推流"));
            return;
        }
        if (cameraView.getPreferredViewType() == LPConstants.LPVideoViewType.SURFACE_VIEW) {
            CameraGLSurfaceView cameraGLSurfaceView = new CameraGLSurfaceView(cameraView.getContext());
            cameraGLSurfaceView.setZOrderMediaOverlay(true);
            previewView = cameraGLSurfaceView;
            livePlayer.setLocalPreview(previewView);
        } else {
            CameraGLTextureView cameraGLTextureView = new CameraGLTextureView(cameraView.getContext());
            previewView = cameraGLTextureView;
            livePlayer.setLocalPreview(previewView);
        }
        cameraView.setHolderView(previewView);
        this.cameraView = cameraView;
    }

    @Override
    public LPCameraView getCameraView() {
        return cameraView;
    }

    @Override
    public View getPreview() {
        return previewView;
    }

    @Override
    public void openBeautyFilter() {
        // Beauty level 1 turns the filter on and 0 turns it off; the subject mirrors the choice
        // for isBeautyFilterOn.
        livePlayer.setBeautyLevel(1);
        beautyFilterSubject.setParameter(true);
    }

    @Override
    public void closeBeautyFilter() {
        livePlayer.setBeautyLevel(0);
        beautyFilterSubject.setParameter(false);
    }

    @Override
    public boolean isBeautyFilterOn() {
        return beautyFilterSubject.getParameter();
    }

    /**
     * The address comes from the debug model when set, while the tag always comes from the last
     * publish reply or switchUDPLink.
     */
    @Override
    public LPIpAddress getUpLinkServer() {
        LPIpAddress ret;
        if (debugLinkModel != null) {
            ret = new LPIpAddress(debugLinkModel.ip, debugLinkModel.port);
        } else {
            ret = new LPIpAddress(ip, port);
        }

        // 使用 tag 作为服务器的标识, 可能是 ip/cdn-url
        ret.tag = this.tag;

        return ret;
    }

    @Override
    public LivePlayerInfo getUpStreamInfo(int streamId) {
        // -1 means publishAV has not returned a stream id yet.
        if (streamId == -1) {
            return null;
        }
        return livePlayer.getStreamInfo(streamId);
    }

    @Override
    public int getStreamId() {
        return streamId;
    }

    @Override
    public String getStreamName() {
        return streamName;
    }

    @Override
    public int getPublishIndex() {
        return publishIndex;
    }

    @Override
    public String getPublishSession() {
        return session;
    }


    @Override
    public Observable<byte[]> getObservableOfAudioData() {
        return audioDataSubject.newObservableOfParameterChanged()
                .toObservable();
    }


    @Override
    public Flowable<LPConstants.VolumeLevel> getObservableOfVolume() {
        return sdkContext.getMediaVM().getObservableOfVolume();
    }

    @Override
    public Flowable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate() {
        return Flowable.empty();
    }

    @Override
    public Flowable<LPConstants.MediaNetworkQuality> getObservableOfNetworkQuality() {
        return Flowable.empty();
    }

    @Override
    public Flowable<LPVideoScreenshot> getObservableOfVideoScreenshot() {
        return Flowable.empty();
    }


    @Override
    public Flowable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return linkTypeSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<Boolean> getObservableOfCameraOn() {
        return cameraOnSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<Boolean> getObservableOfMicOn() {
        return micOnSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<Boolean> getObservableDebugStateUI() {
        return debugStateSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<Boolean> getObservableOfBeautyFilterChange() {
        return beautyFilterSubject.newObservableOfParameterChanged();
    }

    @Override
    public PublishSubject<LPResRoomMediaControlModel> getMediaControlModelPublishSubject() {
        return mediaControlSubject;
    }

    public PublishSubject<LPResRoomMediaControlModel> getMediaControlDenySubject() {
        return mediaControlDenySubject;
    }

    @Override
    public PublishSubject<DebugLinkConfig> getDebugPublishSubject() {
        return debugPublishSubject;
    }

    @Override
    public Flowable<LPConstants.LPResolutionType> getObservableOfVideoDefinition() {
        return videoDefinitionSubject.newObservableOfParameterChanged();
    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        return videoDefinitionSubject.getParameter();
    }

    public LivePlayer getLivePlayer() {
        return livePlayer;
    }

    @Override
    public LPMediaResolutionModel getResolution() {
        // The same model instance is reused and refreshed from the player on each call, so an
        // earlier returned reference also changes.
        if (resolutionModel == null) {
            resolutionModel = new LPMediaResolutionModel(livePlayer.getVideoWidth(), livePlayer.getVideoHeight());
        } else {
            resolutionModel.height = livePlayer.getVideoHeight();
            resolutionModel.width = livePlayer.getVideoWidth();
        }
        return resolutionModel;
    }

    /**
     * Publishes straight to the given UDP address with no session or publishRequested check, using
     * the current publishIndex for the name. The address becomes the new ip, tag and port, and
     * attached video is refreshed afterwards.
     */
    @Override
    public void switchUDPLink(String ip, int port) {
        int index = publishIndex % 999;

        String name = LinkTagUtils.buildStreamId(String.valueOf(sdkContext.getRoomInfo().roomId),
                sdkContext.getCurrentUser().getUserId(), index);
        String url = LinkTagUtils.buildRtpUrl(ip, port);
        this.ip = ip;
        this.tag = ip;
        this.port = port;
        streamId = livePlayer.publishAV(url,
                Integer.parseInt(sdkContext.getCurrentUser().getUserId()), name); //服务返回ip，port，按udp推流

        invalidVideo();

    }

    private void subscribeObservers() {
        // Re-login events from the context trigger a rebuild of any active stream.
        reLoginSubscription = sdkContext.getReLoginPublishSubject().subscribe(this::onReLoginPublish);
        //接收老师禁止或允许学生音视频指令
        mediaControlSubject = PublishSubject.create();
        // Remote control commands are delayed 100 ms and handled on the main thread.
        remoteControlSubscription = sdkContext.getRoomServer().getObservableOfMediaRemoteControl()
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRemoteControl);

        mediaControlDenySubject = PublishSubject.create();
        remoteControlDenySubscription = sdkContext.getRoomServer().getObservableOfMediaRemoteControlDeny()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRemoteControlDeny);

        // Publish replies are handled on the main thread, where onMediaPublishRes completes the
        // two-phase publish.
        publishResSubscription = sdkContext.getRoomServer().getObservableOfMediaPublishRes()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMediaPublishRes);

        // Debug commands pushed into this subject are handled on the main thread by
        // onDebugPublish.
        debugPublishSubject = PublishSubject.create();
        debugPublishSubscription = debugPublishSubject
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDebugPublish);

    }
}
