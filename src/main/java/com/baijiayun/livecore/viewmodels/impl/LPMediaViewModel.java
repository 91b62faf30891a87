/*
 * Tracks the local user's publishing state and the media streams the room server announces, turns
 * them into Rx streams for the UI, and collects lag and failure data for periodic quality reports.
 * The constructor calls start(), which creates the five PublishSubjects, chains the room server's
 * media, ext, republish and republish-ext streams into them, and installs an AV listener that
 * writes lag events into shared counters and maps. Three interval timers read that shared state: a
 * 2-second tick adds up active stream counts, a 30-second heartbeat reports the teacher's stream,
 * and a 60-second upload heartbeat sends and then resets all counters and maps. The isSpeakAgreed
 * flag, set by speak-apply, remote-control and class-end messages, decides keepAlive and whether
 * unmuting starts publishing. stop() calls destroy(), detaches the listener, clears avManager and
 * completes the subjects, so calls that use the manager belong between start and stop.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiayun.livecore.RoomWSServer;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPMediaType;
import com.baijiayun.livecore.context.LPConstants.LPRoomType;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPHeartBeatModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMediaResolutionModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.exception.NotInitializedException;
import com.baijiayun.livecore.wrapper.impl.LPRTCPlayerReplaceImpl;
import com.baijiayun.livecore.wrapper.impl.LPRecorderImpl;
import com.baijiayun.livecore.wrapper.listener.LPAVListener;
import com.baijiayun.livecore.wrapper.model.LPAVMediaModel;

import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LPMediaViewModel extends LPBaseViewModel {
    private LPAVManager avManager;
    /**
     * Lag event counters for the current reporting window. Only reportUploadHeartbeat sets them
     * back to zero. selfLagCount counts onPlayLag events for the current user's own id,
     * otherLagCount counts those for other ids plus RTMP lag, and the V1 pair counts onPlayLagV1
     * events the same way.
     */
    private int selfLagCount = 0;
    private int otherLagCount = 0;
    private int selfLagV1Count = 0;
    private int otherLagV1Count = 0;
    /**
     * Running sums of countActiveStreams()[0] and [1], added every 2 seconds while class runs and
     * the socket is connected. With 30 ticks in a 60-second window and the user publishing
     * throughout, publishOnCount reaches about 30.
     */
    private int publishOnCount = 0;
    private int playOnCount = 0;
    /**
     * Per-user report values for the window, keyed by user id, with key "-1" for the RTMP mixed
     * stream. A repeated event for the same user overwrites the earlier value. lagStatusMap holds
     * "0" for the current user and "1" for others, and a non-empty lagStatusMap makes the upload
     * heartbeat send a block report.
     */
    private HashMap<String,String> lagStatusMap = new HashMap<>();
    private HashMap<String,String> definitionMap = new HashMap<>();
    private HashMap<String,String> linkTypeMap = new HashMap<>();
    private HashMap<String,String> tagMap = new HashMap<>();
    private HashMap<String,String> upLinkTagMap = new HashMap<>();

    /**
     * Recreated on every start() and completed in stop(), so the getters hand out whichever
     * instances the latest start() made.
     */
    private PublishSubject<LPMediaModel> mediaSubject,
            mediaExtSubject,
            mediaRepublishExtSubject,
            mediaRepublishSubject;

    /**
     * Created and completed here, but never fed with onNext in this class.
     */
    private PublishSubject<IMediaModel> playCloudVideoPublishSubject;

    /**
     * start() runs right away, so the subjects and the listener exist before any getter is called.
     */
    public LPMediaViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
        start();
    }

    /**
     * Returns {own, other} stream counts. In mix mode the first slot is always 0, and the second
     * is 1 when a presenter user or presenter id is known. Otherwise own is 1 if the built publish
     * model has audio or video on, and other counts remote media models with either one on. For
     * example, the user publishing audio while two remote users are present, only one of them with
     * video on, gives {1, 1}.
     */
    private int[] countActiveStreams() {
        if (getLPSDKContext().getSpeakQueueVM().isMixModeOn()) {
            int own = 0;
            if (getLPSDKContext().getPresenterUser() != null || !TextUtils.isEmpty(getLPSDKContext().getSpeakQueueVM().getPresenter()))
                own = 1;
            return new int[]{0, own};
        } else {
            LPMediaModel ownModel = buildPublishMediaModel();
            int own = ownModel != null && (ownModel.audioOn || ownModel.videoOn) ? 1 : 0;
            int other = 0;
            // Without a player, other stays 0.
            LPPlayer player = avManager.getPlayer();
            if (player != null && player.getChmUserMediaModel() != null) {
                for (Map.Entry<String, LPMediaModel> entry : player.getChmUserMediaModel().entrySet()) {
                    LPMediaModel model = entry.getValue();
                    if (model != null && (model.audioOn || model.videoOn)) other++;
                }
            }
            return new int[]{own, other};
        }
    }

    /**
     * Builds the model sent with publish requests and heartbeats from the recorder's live state
     * and the current user. It returns null when the recorder throws NotInitializedException, and
     * each caller treats that null as "nothing published".
     */
    private LPMediaModel buildPublishMediaModel(){
        LPMediaModel mediaModel = new LPMediaModel();
        LPRecorder recorder;
        try {
            recorder = avManager.getRecorder();
        } catch (NotInitializedException e) {
            return null;
        }

        LPUserModel userModel = getLPSDKContext().getCurrentUser();
        // Stamps the foreground and permission states onto the user before it is attached to the
        // model.
        fillPermissionState(userModel);
        mediaModel.user = userModel;
        mediaModel.user.session = recorder.getPublishSession();
        mediaModel.publishIndex = recorder.getPublishIndex();
        mediaModel.link_type = recorder.getLinkType();
        // For TCP, only the IP of the uplink server is copied, and the port is fixed at 1935. For
        // UDP, the server object is used as it is. For any other link type, publishServer stays
        // null.
        if (mediaModel.link_type == LPConstants.LPLinkType.TCP) {
            mediaModel.publishServer = new LPIpAddress();
            mediaModel.publishServer.ipAddr = recorder.getUpLinkServer().ipAddr;
            mediaModel.publishServer.port = 1935;
        } else if (mediaModel.link_type == LPConstants.LPLinkType.UDP) {
            mediaModel.publishServer = recorder.getUpLinkServer();
        }
        mediaModel.videoOn = recorder.isVideoAttached();
        mediaModel.audioOn = recorder.isAudioAttached();
        // keepAlive precedence: a non-empty replaceUserNumber always wins, then in NewSmallGroup
        // rooms it follows active-user status, and otherwise it is false when the partner config
        // disables keep-alive, else it is the current isSpeakAgreed flag.
        if (!TextUtils.isEmpty(getLPSDKContext().getCurrentUser().replaceUserNumber)){
            mediaModel.keepAlive = true;
        }else if (getLPSDKContext().getRoomInfo().roomType == LPRoomType.NewSmallGroup) {
            mediaModel.keepAlive = getLPSDKContext().getOnlineUserVM().isActiveUser(getLPSDKContext().getCurrentUser());
        } else {
            if(getLPSDKContext().getPartnerConfig().disableKeepAlive){
                mediaModel.keepAlive = false;
            }else {
                mediaModel.keepAlive = isSpeakAgreed;
            }
        }

        // Width and height are copied from the same resolution object that is also set as the
        // model's video resolution.
        LPMediaResolutionModel resolutionModel = recorder.getResolution();
        mediaModel.width = resolutionModel.width;
        mediaModel.height = resolutionModel.height;
        mediaModel.setVideoResolution(resolutionModel);
        return mediaModel;
    }

    /**
     * Maps the player's definition for a user to a report level: -1 when there is no player, 0 for
     * null or unlisted definitions, 1 for Low or Std, then 2 to 5 from High to _1080P. Callers
     * turn it into a string for the report maps.
     */
    private int getVideoDefinitionLevel(String userId){
        LPPlayer lpPlayer = avManager.getPlayer();
        if(lpPlayer == null)
            return -1;
        LPConstants.VideoDefinition videoDefinition = lpPlayer.getVideoDefinition(userId);
        if(videoDefinition == null)
            return 0;
        switch (videoDefinition){
            case Low:
            case Std:
                return 1;
            case High:
                return 2;
            case Super:
                return 3;
            case _720P:
                return 4;
            case _1080P:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Starts at NONE and is updated only from onAVSpeechLevelReport. Subscribers get a value when
     * it changes.
     */
    private LPKVOSubject<LPConstants.VolumeLevel> volumeLevelSubject = new LPKVOSubject<>(LPConstants.VolumeLevel.NONE);

    public PublishSubject<LPMediaModel> getMediaRepublishExtSubject() {
        return mediaRepublishExtSubject;
    }

    /**
     * Same payload as sendMediaPublish, but skipRelease is always 0 and the request goes to the
     * republish endpoint. It does nothing when the recorder is not initialized.
     */
    public void republishMedia() {
        LPMediaModel ownModel = buildPublishMediaModel();
        if(ownModel == null)
            return;
        ownModel.skipRelease = 0;
        // hasLowStream is sent as 1 or 0 from the dual-stream setting.
        ownModel.hasLowStream = getLPSDKContext().isDualStreamModelEnabled() ? 1 : 0;
        getLPSDKContext().getRoomServer().requestMediaRepublish(ownModel);
    }

    public Flowable<LPConstants.VolumeLevel> getObservableOfVolume() {
        return volumeLevelSubject.newObservableOfParameterChanged();
    }

    /** Every media change of other users: publishes and republishes. */
    public Observable<LPMediaModel> getObservableOfMediaChange() {
        return Observable.merge(mediaSubject, mediaRepublishSubject);
    }

    public PublishSubject<LPMediaModel> getMediaPublishSubject() {
        return mediaSubject;
    }

    public PublishSubject<LPMediaModel> getMediaExtSubject() {
        return mediaExtSubject;
    }

    /**
     * This subject also receives republish-ext events through emitRemoteControlMedia, not only
     * republish events.
     */
    public PublishSubject<LPMediaModel> getObservableOfMediaReplay() {
        return mediaRepublishSubject;
    }


    public PublishSubject<IMediaModel> getPlayCloudVideoPublishSubject() {
        return playCloudVideoPublishSubject;
    }

    /**
     * 发送推流信息
     * @param skipRelease 为false时请求中的skipRelease置为1
     */
    public void sendMediaPublish(boolean skipRelease){
        // A null model means the recorder is not initialized, and then no request is sent.
        LPMediaModel ownModel = buildPublishMediaModel();
        if(ownModel == null)
            return;
        ownModel.skipRelease = skipRelease ? 0 : 1;
        ownModel.hasLowStream = getLPSDKContext().isDualStreamModelEnabled() ? 1 : 0;
        getLPSDKContext().getRoomServer().requestMediaPublish(ownModel);
    }

    @Override
    public void start() {
        // New subjects are made on each start, so a subscriber holding an old instance sees
        // nothing further after a restart.
        mediaSubject = PublishSubject.create();
        mediaExtSubject = PublishSubject.create();
        mediaRepublishSubject = PublishSubject.create();
        mediaRepublishExtSubject = PublishSubject.create();
        playCloudVideoPublishSubject = PublishSubject.create();
        avManager = getLPSDKContext().getAVManager();
        // Any link type change from the recorder may trigger a new publish request; see
        // onLinkTypeChanged.
        if (avManager.getRecorder() != null) {
            compositeDisposable.add(avManager.getRecorder()
                    .getObservableOfLinkType()
                    .subscribe((io.reactivex.functions.Consumer<LPConstants.LPLinkType>) this::onLinkTypeChanged));
        }

        // The predicate ignores its model and looks only at the manager's WebRTC setting. When
        // WebRTC is in use, it stops each chain at that point, but doOnNext steps placed before it
        // still emit.
        Predicate<LPMediaModel> notRTCFilter = this::isNotWebRTC;
        // Publish events: the current user's own events are dropped. mediaExtSubject then gets
        // every remote event with its mediaId transferred, even under WebRTC, and mediaSubject
        // gets them only without WebRTC. Because the model is changed in place, mediaSubject also
        // sees the transferred id.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMedia()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter((Predicate<LPMediaModel>) this::isRemoteMediaOnPublish)
                .doOnNext((io.reactivex.functions.Consumer<LPMediaModel>) this::emitTransferredMediaExt)
                .filter(notRTCFilter)
                .subscribe((io.reactivex.functions.Consumer<LPMediaModel>) this::emitMediaUpdate));

        // Ext events: no own-user filter. mediaRepublishExtSubject gets all of them with
        // transferred ids, and mediaSubject gets them only without WebRTC.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMediaExt()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((io.reactivex.functions.Consumer<LPMediaModel>) this::emitRepublishExt)
                .filter(notRTCFilter)
                .subscribe((io.reactivex.functions.Consumer<LPMediaModel>) this::emitMedia));

        // Republish events: own events are dropped and WebRTC blocks both emits. Each remaining
        // event goes first to mediaExtSubject and then to mediaRepublishSubject.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMediaRepublish()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter((Predicate<LPMediaModel>) this::isRemoteMedia)
                .filter(notRTCFilter)
                .doOnNext((io.reactivex.functions.Consumer<LPMediaModel>) this::emitMediaExt)
                .subscribe((io.reactivex.functions.Consumer<LPMediaModel>) this::emitRepublishMedia));

        // Republish-ext events are observed on io, so their subscribers run off the main thread.
        // Without WebRTC they reach mediaRepublishExtSubject and then mediaRepublishSubject.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMediaRepublishExt()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())//不观察主线程
                .filter(notRTCFilter)
                .doOnNext((io.reactivex.functions.Consumer<LPMediaModel>) this::emitMediaRepublishExt)
                .subscribe((io.reactivex.functions.Consumer<LPMediaModel>) this::emitRemoteControlMedia));

        // First fires after 10 seconds, then every 30 seconds.
        compositeDisposable.add(Observable.interval(10, 30, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::reportHeartbeat));

        // Fires every 2 seconds, and the sums it feeds are read by the 60-second timer below.
        compositeDisposable.add(Observable.interval(2, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::accumulateCounts));

        // Fires every 60 seconds. Each firing that passes its checks reports the window and resets
        // it.
        compositeDisposable.add(Observable.interval(60, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::reportUploadHeartbeat));

        //统一收口LPError的上报，并只上报LPError类型的异常
        avManager.setLPPlayerListener(new LPAVListener() {
            // The report helpers send fixed-code LPError objects to the room error listener.
            // Callers post them to the main looper, so the listener runs on the main thread.
            private void reportConnectError() {
                getLPSDKContext().getRoomErrorListener()
                        .onError(new LPError(-16, "\u97f3\u89c6\u9891\u670d\u52a1\u5668\u8fde\u63a5\u9519\u8bef"));
            }

            private void reportPlayError() {
                getLPSDKContext().getRoomErrorListener()
                        .onError(new LPError(-17, "\u97f3\u89c6\u9891\u64ad\u653e\u5931\u8d25"));
            }

            private void reportCameraError() {
                getLPSDKContext().getRoomErrorListener()
                        .onError(new LPError(-9, "\u6253\u5f00\u6444\u50cf\u5934\u5931\u8d25"));
            }

            private void reportMicError() {
                getLPSDKContext().getRoomErrorListener()
                        .onError(new LPError(-8, "\u6253\u5f00\u9ea6\u514b\u98ce\u5931\u8d25"));
            }

            private void reportPlayLagError(String userId) {
                getLPSDKContext().getRoomErrorListener()
                        .onError(new LPError(-33, String.valueOf(userId)));
            }

            // The raw bytes are pushed into the recorder's audioDataSubject, and the cast requires
            // the recorder to be an LPRecorderImpl.
            @Override
            public void onAVAudioData(byte[] data) {
                LPRecorder recorder = avManager.getRecorder();
                ((LPRecorderImpl)recorder).audioDataSubject.setParameter(data);
            }

            @Override
            public void onAVConnectFailed(String playerType) {
                // Failure data is reported before the user-facing error, and that error is raised
                // only when WebRTC is not in use.
                reportUpLoadFail(3, playerType);
                if (avManager != null && !avManager.isUseWebRTC()) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(this::reportConnectError);
                }
            }

            @Override
            public void onAVDownDisconnect(String playerType) {
                // Uses the same report code 3 as a connect failure, but raises no room error.
                reportUpLoadFail(3, playerType);
            }

            @Override
            public void onAVPlayFailed(String playerType) {
                reportUpLoadFail(4, playerType);
                if (avManager != null && !avManager.isUseWebRTC()) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(this::reportPlayError);
                }
            }

            @Override
            public void onAVPublishFailed(String playerType) {
                // Publish failures are only reported, with code 5, and raise no room error.
                reportUpLoadFail(5, playerType);
            }

            @Override
            public void onAVSpeechLevelReport(int level) {
                // Buckets the level: above 6 is HIGH, 4 to 6 is MIDDLE, 1 to 3 is LOW, and 0 is
                // NONE. A negative level leaves the value unchanged; for example, 5 gives MIDDLE.
                if (level > 6) {
                    volumeLevelSubject.setParameter(LPConstants.VolumeLevel.HIGH);
                } else if (level > 3) {
                    volumeLevelSubject.setParameter(LPConstants.VolumeLevel.MIDDLE);
                } else if (level > 0) {
                    volumeLevelSubject.setParameter(LPConstants.VolumeLevel.LOW);
                } else if (level == 0) {
                    volumeLevelSubject.setParameter(LPConstants.VolumeLevel.NONE);
                }
            }

            @Override
            public void onOpenAudioRecordFailed(boolean isImportant) {
                //重要的录音设置失败 上报给用户可做UI层处理
                if (isImportant) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(this::reportMicError);//需要切到到主线程
                } else {
                    //不重要的录音设置失败，进行底层静默处理
                    try {
                        // Re-attaches audio on the live player, and a NullPointerException, for
                        // example from a missing live player, is swallowed.
                        avManager.getLivePlayer().detachAudio();
                        avManager.getLivePlayer().attachAudio();
                    } catch (NullPointerException ignore) {
                    }
                }
            }

            @Override
            public void onOpenCameraFailed(boolean isImportant) {
                //重要的摄像头设置失败 上报给用户可做UI层处理
                if (isImportant) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(this::reportCameraError);//需要切到到主线程
                }
            }

            @Override
            public void onPlayLag(String userId, int type) {
                if (null == avManager) {
                    return;
                }

                // Lag is recorded only while the network is connected, so that drops caused by a
                // local outage are not counted.
                if (getLPSDKContext().getGlobalVM().isNetworkConnected()) {
                    // For the current user, the recorder's uplink tag is also kept in
                    // upLinkTagMap. That path expects getRecorder() to return a recorder.
                    if (getLPSDKContext().getCurrentUser() != null && TextUtils.equals(getLPSDKContext().getCurrentUser().userId, userId)) {
                        lagStatusMap.put(userId,"0");
                        String tag = avManager.getRecorder().getUpLinkServer().tag;
                        upLinkTagMap.put(userId,tag);
                        selfLagCount++;
                    } else {
                        lagStatusMap.put(userId,"1");
                        otherLagCount++;
                    }

                    // Without a stream entry, the method returns after the counters and
                    // lagStatusMap were already updated, so that user has no tag, definition or
                    // link type values.
                    LPAVMediaModel model = avManager.getPlayer().getChmUserStream().get(userId);
                    if (model == null)
                        return;
                    String tag = model.tag;
                    if (!TextUtils.isEmpty(tag)) {
                        tagMap.put(userId,tag);
                    } else {
                        tagMap.put(userId,"");
                    }

                    // Under WebRTC with media on, only the definition is stored and linkTypeMap is
                    // left alone. With media off, both are set to "-1".
                    if (avManager.isUseWebRTC()) {
                        LPMediaModel mediaModel = avManager.getPlayer().getChmUserMediaModel().get(userId);
                        if (mediaModel != null && (mediaModel.videoOn || mediaModel.audioOn)) {
                            definitionMap.put(userId,String.valueOf(getVideoDefinitionLevel(userId)));
                        } else {
                            definitionMap.put(userId,"-1");
                            linkTypeMap.put(userId,"-1");
                        }
                    } else {
                        // Without WebRTC: video on stores the level, audio only stores "0", and
                        // neither stores "-1". The link type is "1" for TCP and "0" otherwise. For
                        // example, a TCP audio-only user gives definition "0" and link type "1".
                        definitionMap.put(userId,String.valueOf(model.isVideoOn ? getVideoDefinitionLevel(userId) : model.isAudioOn ? 0 : "-1"));
                        if (model.isVideoOn || model.isAudioOn) {
                            linkTypeMap.put(userId,String.valueOf(model.userLinkType == LPConstants.LPLinkType.TCP ? 1 : 0));
                        } else {
                            linkTypeMap.put(userId,"-1");
                        }
                    }

                    if (avManager != null && !avManager.isUseWebRTC()) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> reportPlayLagError(userId));
                    }
                    // Lag on the teacher's stream is also sent as a down-block event with its
                    // audio-only flag, address, type and link type.
                    if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(String.valueOf(userId))) {
                        getLPSDKContext().getHubbleManager().onUDPDownBlock(model.mediaType == LPMediaType.Audio,
                                new LPIpAddress(model.userIpAddr, model.userPort).getAll(), String.valueOf(userId), type, model.userLinkType);
                    }
                }
            }

            @Override
            public void onPlayLagV1(String userId, int type) {
                // V1 lag is counted even without network, unlike onPlayLag.
                if (getLPSDKContext().getCurrentUser() != null && TextUtils.equals(getLPSDKContext().getCurrentUser().userId, userId)) {
                    selfLagV1Count++;
                } else {
                    otherLagV1Count++;
                }
            }

            @Override
            public void onPlaySwitch(String userId, LPConstants.LPLinkType linkType, LPMediaType lpMediaType, int type) {
                // Only the current stream model is known here, so the same address is passed as
                // both the old and the new server.
                LPAVMediaModel model = avManager.getPlayer().getChmUserStream().get(userId);
                if (model == null)
                    return;
                String currentIp = new LPIpAddress(model.userIpAddr, model.userPort).getAll();
                getLPSDKContext().getHubbleManager().onMediaServerChange(1, lpMediaType == LPMediaType.Audio, currentIp, currentIp, type, linkType);
            }

            @Override
            public void onRtmpLag(int type) {
                if (avManager != null && avManager.getPlayer() != null) {
                    if (getLPSDKContext().getGlobalVM().isNetworkConnected()) {
                        // RTMP lag uses the key "-1". The lag type goes into definitionMap, the
                        // link type is fixed at "1", and a tag is stored only when the player is
                        // an LPRTCPlayerReplaceImpl.
                        lagStatusMap.put("-1","1");
                        otherLagCount++;
                        LPPlayer player = avManager.getPlayer();
                        if (player instanceof LPRTCPlayerReplaceImpl) {
                            String rtmpTag = ((LPRTCPlayerReplaceImpl) player).buildRtmpMixUrl();
                            tagMap.put("-1",rtmpTag);
                        }
                        definitionMap.put("-1",String.valueOf(type));
                        linkTypeMap.put("-1","1");
                    }
                }
            }
        });

        // The quick-mute switch applies only to students. true mutes and false unmutes through
        // toggleAudio.
        compositeDisposable.add(getLPSDKContext().getGlobalVM().getObservableOfQuickMute()
                .filter(this::isStudent)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::toggleAudio));

        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfSpeakApplyRes()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSpeakApplyRes));

        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMediaRemoteControl()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMediaRemoteControl));

        // Class end may reset the speaking state and republish before the end event is passed on.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassEnd()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onClassEnd));
    }

    @Override
    public void stop() {
        // destroy() runs first, then the listener is removed so late AV callbacks no longer
        // arrive, and only then are the subjects completed.
        destroy();
        if (avManager != null)
            avManager.setLPPlayerListener(null);
        avManager = null;
        mediaSubject.onComplete();
        mediaExtSubject.onComplete();
        mediaRepublishSubject.onComplete();
        mediaRepublishExtSubject.onComplete();
        playCloudVideoPublishSubject.onComplete();
    }

    /**
     * Written by updateSpeakStatus, onMediaRemoteControl, onSpeakApplyRes and onClassEnd. Read by
     * buildPublishMediaModel for keepAlive and by toggleAudio for non-NewSmallGroup rooms.
     */
    private boolean isSpeakAgreed = false;
    /**
     * When speaking is revoked while the recorder is not publishing, a publish request with
     * skipRelease 0 tells the server the new state, with keepAlive now following the false flag.
     */
    public void updateSpeakStatus(boolean speakAgreed){
        isSpeakAgreed = speakAgreed;
        //若不是同意上麦且自身没有在推流，则发送推流通知
        if(!speakAgreed && !avManager.getRecorder().isPublishing()){
            sendMediaPublish(true);
        }
    }

    /**
     * The publish request is sent again only if the recorder is publishing with audio or video
     * attached, so the server learns the new link type and uplink server.
     */
    private void onLinkTypeChanged(LPConstants.LPLinkType linkType) throws Exception{
        //重建推流
        if (avManager.getRecorder().isPublishing()
                && (avManager.getRecorder().isAudioAttached()
                || avManager.getRecorder().isVideoAttached())) {
            sendMediaPublish(true);
        }
    }
    private void emitRepublishMedia(LPMediaModel lpMediaModel) throws Exception {
        mediaRepublishSubject.onNext(lpMediaModel);
    }

    private void emitMediaExt(LPMediaModel lpMediaModel) throws Exception {
        mediaExtSubject.onNext(lpMediaModel);
    }

    /**
     * Drops events whose user id equals the current user's id, so the user's own publishes are not
     * echoed back as remote media.
     */
    private boolean isRemoteMedia(LPMediaModel lpMediaModel) throws Exception {
        return !lpMediaModel.getUser().getUserId().equals(getLPSDKContext().getCurrentUser().getUserId());
    }

    private void emitMedia(LPMediaModel lpMediaModel) throws Exception {
        mediaSubject.onNext(lpMediaModel);
    }

    /**
     * mediaId is rewritten on the shared model before emitting, so later steps in the same chain
     * also see the transferred id.
     */
    private void emitRepublishExt(LPMediaModel lpMediaModel) throws Exception {
        //统一为cdn stream
        lpMediaModel.mediaId = LPMediaIdUtils.transferMediaId(lpMediaModel.mediaId);
        mediaRepublishExtSubject.onNext(lpMediaModel);
    }

    private void emitMediaUpdate(LPMediaModel lpMediaModel) throws Exception {
        mediaSubject.onNext(lpMediaModel);
    }

    private void emitTransferredMediaExt(LPMediaModel lpMediaModel) throws Exception {
        //统一为cdn stream
        lpMediaModel.mediaId = LPMediaIdUtils.transferMediaId(lpMediaModel.mediaId);
        mediaExtSubject.onNext(lpMediaModel);
    }

    private boolean isRemoteMediaOnPublish(LPMediaModel lpMediaModel) throws Exception {
        return !lpMediaModel.getUser().getUserId().equals(getLPSDKContext().getCurrentUser().getUserId());
    }

    /**
     * The argument is unused, and the result depends only on the manager's current WebRTC flag.
     */
    private boolean isNotWebRTC(LPMediaModel lpMediaModel) throws Exception {
        return !getLPSDKContext().getAVManager().isUseWebRTC();
    }

    /**
     * Joins the values with commas in HashMap iteration order, which is not insertion order, and
     * skips entries with an empty key. An empty map gives "". For example, {"u1":"0","u2":"1"}
     * gives "0,1" or "1,0".
     */
    private String joinMapValues(HashMap<String,String> map) {
        StringBuilder valueStr = new StringBuilder();
        int count = 0;
        Set<Map.Entry<String, String>> set = map.entrySet();
        int size = map.size();
        for (Map.Entry<String, String> entry : set) {
            if (TextUtils.isEmpty(entry.getKey()))
                continue;
            valueStr.append(entry.getValue());
            if (size > 1 && count < size - 1) {
                valueStr.append(",");
            }
            count++;
        }
        return !TextUtils.isEmpty(valueStr.toString()) ? valueStr.toString() : "";
    }

    /**
     * Muting only detaches audio if it is attached. Unmuting first starts publishing, when the
     * user is allowed to speak and not yet publishing, and then attaches audio if needed.
     */
    private void toggleAudio(Boolean mute) throws Exception {
        LPRecorder recorder = avManager.getRecorder();
        if (mute) {
            if (recorder.isAudioAttached()) {
                recorder.detachAudio();
            }
        } else {
            //开麦时确保audio打开且在publish状态
            boolean hasActiveUser;
            // In NewSmallGroup rooms, speaking rights come from the active user list, and in other
            // rooms from isSpeakAgreed.
            if (getLPSDKContext().getRoomInfo().roomType == LPRoomType.NewSmallGroup) {
                hasActiveUser = getLPSDKContext().getSpeakQueueVM().getActiveUserList().contains(getLPSDKContext().getCurrentUser());
            } else {
                hasActiveUser = isSpeakAgreed;
            }
            if (hasActiveUser && !recorder.isPublishing())
                recorder.publish();
            if (!recorder.isAudioAttached())
                recorder.attachAudio();
        }
    }


    private boolean isStudent(Boolean quickMute) throws Exception{
        // The mute flag is ignored, and only the current user's type decides.
        return getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student;
    }

    private void reportUploadHeartbeat(Long along) throws Exception {
        if (getLPSDKContext() != null && getLPSDKContext().getGlobalVM() != null) {
            // Both guards return before the reset, so while class is not running or the socket is
            // down, the counters and maps keep growing into the next report.
            if (!getLPSDKContext().getGlobalVM().isClassStarted()) {
                return;//确保在上课中
            }
            if ((((RoomWSServer) getLPSDKContext().getRoomServer()).getWSConnectionState() != BJWebSocketClient.State.Connected)) {
                return;//确保长连接是OPEN的状态
            }
            int[] counts = countActiveStreams();
            // Any recorded lag sends the full block report with the joined maps, and otherwise
            // only the counters are sent as a plain heartbeat.
            if (!lagStatusMap.isEmpty()) {
                getLPSDKContext().getHubbleManager().onUpLoadBlock(
                        joinMapValues(lagStatusMap),
                        joinMapValues(definitionMap),
                        joinMapValues(linkTypeMap),
                        joinMapValues(tagMap),
                        joinMapValues(upLinkTagMap),
                        selfLagCount,
                        otherLagCount,
                        counts[0],
                        counts[1],
                        selfLagV1Count,
                        otherLagV1Count,
                        publishOnCount,
                        playOnCount);
            } else {
                getLPSDKContext().getHubbleManager().onNewHeartbeat(
                        selfLagCount,
                        otherLagCount,
                        counts[0],
                        counts[1],
                        selfLagV1Count,
                        otherLagV1Count,
                        publishOnCount,
                        playOnCount);
            }
            // Everything is cleared after sending, so each report covers only the last window.
            selfLagCount = 0;
            otherLagCount = 0;
            selfLagV1Count = 0;
            otherLagV1Count = 0;
            publishOnCount = 0;
            playOnCount = 0;
            lagStatusMap.clear();
            definitionMap.clear();
            linkTypeMap.clear();
            tagMap.clear();
            upLinkTagMap.clear();
        }
    }

    private void reportHeartbeat(Long along) throws  Exception{
        if (getLPSDKContext() != null && getLPSDKContext().getGlobalVM() != null) {
            if (!getLPSDKContext().getGlobalVM().isClassStarted()) {
                return;//确保在上课中
            }
            if ((((RoomWSServer) getLPSDKContext().getRoomServer()).getWSConnectionState() != BJWebSocketClient.State.Connected)) {
                return;//确保长连接是OPEN的状态
            }
            // renderConut starts at 1 if the user is publishing audio or video, then adds 1 for
            // each remote stream entry, even one without a media model. For example, publishing
            // audio with two remote streams gives 3.
            LPMediaModel model = buildPublishMediaModel();
            int renderConut = model != null && (model.audioOn || model.videoOn) ? 1 : 0;
            // With no teacher, or when the teacher id or player cannot be obtained, only the count
            // is reported.
            if (getLPSDKContext().getTeacherUser() == null) {
                getLPSDKContext().getHubbleManager().onHeartbeat(null, renderConut);
                return;
            }
            String teacherId;
            try {
                teacherId = getLPSDKContext().getTeacherUser().getUserId();
            } catch (Exception e) {
                getLPSDKContext().getHubbleManager().onHeartbeat(null, renderConut);
                return;
            }
            LPPlayer lpPlayer;
            try {
                lpPlayer = avManager.getPlayer();
            } catch (NotInitializedException e) {
                getLPSDKContext().getHubbleManager().onHeartbeat(null, renderConut);
                return;
            }
            LPHeartBeatModel playModel = null;
            for (String userId : lpPlayer.getChmUserStream().keySet()) {
                renderConut++;
                if (!lpPlayer.getChmUserMediaModel().containsKey(userId))
                    continue;
                // A play model is built only for the teacher's stream, and only when both the
                // stream map and the media model map have it.
                if (userId.equals(teacherId)) {
                    LPAVMediaModel streamModel = lpPlayer.getChmUserStream().get(userId);
                    LPMediaModel mediaModel = lpPlayer.getChmUserMediaModel().get(userId);
                    playModel = new LPHeartBeatModel();
                    playModel.audioOnly = streamModel.mediaType == LPMediaType.Audio;
                    playModel.upOrDownLink = 1;
                    playModel.userId = userId;
                    playModel.userNumber = mediaModel.getUser().getNumber();
                    playModel.userType = mediaModel.getUser().getType();
                    playModel.ls = streamModel.playUrl;
                    playModel.linkType = streamModel.userLinkType;
                }
            }
            // A teacher reports no play model, since the teacher is not playing their own stream.
            if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                getLPSDKContext().getHubbleManager().onHeartbeat(null, renderConut);
            } else {
                getLPSDKContext().getHubbleManager().onHeartbeat(playModel, renderConut);
            }
        }
    }

    /**
     * Sends republish-ext events into the republish subject, so getObservableOfMediaChange also
     * includes them.
     */
    private void emitRemoteControlMedia(LPMediaModel lpMediaModel) throws Exception {
        mediaRepublishSubject.onNext(lpMediaModel);
    }

    private void accumulateCounts(Long along) throws Exception {
        if (getLPSDKContext() != null && getLPSDKContext().getGlobalVM() != null) {
            if (!getLPSDKContext().getGlobalVM().isClassStarted()) {
                return;
            }
            if ((((RoomWSServer) getLPSDKContext().getRoomServer()).getWSConnectionState() != BJWebSocketClient.State.Connected)) {
                return;
            }
            // Runs under the same class-started and connection guards as the heartbeats, so only
            // time spent connected and in class is counted.
            int[] counts = countActiveStreams();
            publishOnCount += counts[0];
            playOnCount += counts[1];
        }
    }

    private void onMediaRemoteControl(LPResRoomMediaControlModel lpResRoomMediaControlModel) throws Exception {
        LPLogger.d("getObservableOfMediaRemoteControl isApplyAgreed " + lpResRoomMediaControlModel.isApplyAgreed() + ", audioOn=" + lpResRoomMediaControlModel.audioOn + ", videoOn=" + lpResRoomMediaControlModel.videoOn);
        // The speaking flag follows whether audio or video is on. isApplyAgreed is only logged,
        // and the message's user is not checked here.
        isSpeakAgreed = lpResRoomMediaControlModel.audioOn || lpResRoomMediaControlModel.videoOn;
    }

    private void emitMediaRepublishExt(LPMediaModel lpMediaModel) throws Exception {
        mediaRepublishExtSubject.onNext(lpMediaModel);
    }

    private void onSpeakApplyRes(LPResRoomMediaControlModel lpResRoomMediaControlModel) throws Exception {
        //判断是否是自己 update local status
        if (lpResRoomMediaControlModel.getUser().getUserId().equals(getLPSDKContext().getCurrentUser().getUserId())) {
            isSpeakAgreed = lpResRoomMediaControlModel.isApplyAgreed();
        }
    }

    private void onClassEnd(LPResRoomClassEndModel lpResRoomClassEndModel) throws Exception {
        boolean disableKeepAlive = getLPSDKContext().getPartnerConfig().disableKeepAlive;
        //未禁用保活且已上麦时，重置上麦状态
        if (!disableKeepAlive && isSpeakAgreed) {
            isSpeakAgreed = false;
            sendMediaPublish(true);
        }

        getLPSDKContext().getGlobalVM().getPublishSubjectClassEnd().onNext(0);
    }

    private LPUserModel fillPermissionState(LPUserModel mUser){
        // In the background, both states are Backstage and no permission is checked. In the
        // foreground, each state is PermissionDeny or Normal depending on its runtime permission.
        if(!CommonUtils.isAppForeground(getLPSDKContext().getContext())){
            mUser.videoState = mUser.audioState = LPConstants.MediaState.Backstage;
            return mUser;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(getLPSDKContext().getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mUser.videoState = LPConstants.MediaState.PermissionDeny;
        } else {
            mUser.videoState = LPConstants.MediaState.Normal;
        }

        if (androidx.core.content.ContextCompat.checkSelfPermission(getLPSDKContext().getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mUser.audioState = LPConstants.MediaState.PermissionDeny;
        } else {
            mUser.audioState = LPConstants.MediaState.Normal;
        }
        return mUser;
    }

    /**
     * The callbacks pass their playerType string, which is used here as the key into
     * getChmUserStream. Without network or without a matching entry, nothing is reported. The
     * window counters are included but not reset.
     */
    private void reportUpLoadFail(int objectName,String userId) {
        if(getLPSDKContext().getGlobalVM().isNetworkConnected()){
            LPAVMediaModel model = avManager.getPlayer().getChmUserStream().get(userId);
            if (model != null) {
                String tag = model.tag;
                if (TextUtils.isEmpty(tag)) {
                    tag = "";
                }
                String definition = "-1";
                String linkType = "-1";
                // Under WebRTC, the link type is "2" only when media is on, and otherwise it stays
                // "-1".
                if (avManager.isUseWebRTC()) {
                    LPMediaModel mediaModel = avManager.getPlayer().getChmUserMediaModel().get(userId);
                    if (mediaModel != null && (mediaModel.videoOn || mediaModel.audioOn)) {
                        definition = String.valueOf(getVideoDefinitionLevel(userId));
                        linkType = String.valueOf(2);
                    }
                } else {
                    // Without WebRTC, definition and link type follow the same rules as in
                    // onPlayLag: level, "0" or "-1", and "1" for TCP or "0".
                    definition = String.valueOf(model.isVideoOn ? getVideoDefinitionLevel(userId) : model.isAudioOn ? 0 : "-1");
                    if (model.isVideoOn || model.isAudioOn) {
                        linkType = String.valueOf(avManager.isUseWebRTC() ? 2 : model.userLinkType == LPConstants.LPLinkType.TCP ? 1 : 0);
                    }
                }
                int[] counts = countActiveStreams();
                getLPSDKContext().getHubbleManager().onUpLoadFail(objectName,
                        definition,
                        linkType,
                        tag,
                        selfLagCount,
                        otherLagCount,
                        counts[0],
                        counts[1],
                        selfLagV1Count,
                        otherLagV1Count,
                        publishOnCount,
                        playOnCount);
            }
        }
    }
}
