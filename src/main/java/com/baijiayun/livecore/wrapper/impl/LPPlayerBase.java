/*
 * Keeps the shared bookkeeping for player implementations: which remote media are active, who
 * listens, and per-id volume and quality streams. The constructor subscribes to media-change
 * events, merged from the media and republish subjects, and to cloud-video playback events. Each
 * event updates userMediaModels and is then passed to the subclass hook onMediaModelUpdated or
 * onPlayCloudVideo. Subclasses report playback through the notify methods and push stats through
 * setDownLinkLossRate and setVolumeLevel, while the getters hand out observables of lazily created
 * subjects. release disposes the subscriptions and nulls sdkContext, so no method that reads
 * sdkContext should be called after it.
 */
package com.baijiayun.livecore.wrapper.impl;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LPPlayerBase implements LPPlayer {

    /**
     * Session type codes; PLAYBACK is appended to the sender id to key cloud-video entries, e.g.
     * fromId "42" gives key "42_4".
     */
    static final int SESSION_TYPE_DEFAULT = 0;
    public static final int SESSION_TYPE_EXT_CAMERA = 1;
    static final int SESSION_TYPE_MEDIA = 2;
    static final int SESSION_TYPE_SCREEN = 3;
    static final int SESSION_TYPE_PLAYBACK = 4;

    LPSDKContext sdkContext;

    /**
     * Held so that release can dispose both subscriptions.
     */
    private Disposable mediaSubscription, cloudVideoSubscription;

    /**
     * A plain list notified in insertion order; addPlayerListener keeps it free of duplicates.
     */
    ArrayList<LPPlayerListener> playerListeners;
    /**
     * Holds active remote media keyed by getMediaKey, plus cloud-video entries keyed by sender id
     * and PLAYBACK. This map itself is what getChmUserMediaModel returns.
     */
    ConcurrentHashMap<String, LPMediaModel> userMediaModels;
    ConcurrentHashMap<String, LPVideoView> userVideoViews;
    ConcurrentHashMap<String, LPVideoSizeModel> userVideoSizes;

    private LPKVOSubject<BJYRtcEventObserver.RemoteStreamStats> downLinkLossRateSubject;
    /**
     * Holds one subject per media id, created on the first observable request for that id;
     * setVolumeLevel writes only to subjects that already exist.
     */
    private ConcurrentHashMap<String, LPKVOSubject<LPConstants.VolumeLevel>> volumeSubjects;
    private ConcurrentHashMap<String, LPKVOSubject<LPConstants.MediaNetworkQuality>> networkQualitySubjects;

    /**
     * Maps and subjects are created before subscribeObservers because the event callbacks write
     * into them; sdkContext must be non-null here.
     */
    LPPlayerBase(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
        playerListeners = new ArrayList<>();
        userMediaModels = new ConcurrentHashMap<>();
        userVideoViews = new ConcurrentHashMap<>();
        userVideoSizes = new ConcurrentHashMap<>();

        downLinkLossRateSubject = new LPKVOSubject<>();
        volumeSubjects = new ConcurrentHashMap<>();
        networkQualitySubjects = new ConcurrentHashMap<>();

        subscribeObservers();
    }

    private void handlePlayCloudVideo(LPPlayCloudVideoModel model) throws Exception {
        // A replayed cached broadcast from a sender no longer in the online user list is dropped
        // before any state change or hook call.
        if (model.isFromBroadcastCache
                && sdkContext.getOnlineUserVM().getUserById(model.fromId) == null) {
            return;
        }
        String key = model.fromId + "_" + SESSION_TYPE_PLAYBACK;
        // A nonzero status with no entry yet registers a teacher-typed media model for the sender
        // with audio and video on and mediaId "4". Status 0 neither adds nor removes, so an
        // existing entry survives, and onPlayCloudVideo runs in either case.
        if (model.status != 0
                && userMediaModels.get(key) == null) {
            LPMediaModel mediaModel = new LPMediaModel();
            mediaModel.videoOn = true;
            mediaModel.audioOn = true;
            LPUserModel userModel = new LPUserModel();
            userModel.number = userModel.userId = model.fromId;
            userModel.type = LPConstants.LPUserType.Teacher;
            mediaModel.user = userModel;
            mediaModel.mediaId = String.valueOf(SESSION_TYPE_PLAYBACK);
            userMediaModels.put(key, mediaModel);
        }
        onPlayCloudVideo(model);
    }

    abstract void onMediaModelUpdated(LPMediaModel mediaModel);

    /**
     * Applies the same keep-or-remove rule as updateMediaModel, then always passes the model to
     * onMediaModelUpdated, even when it was just removed.
     */
    private void onMediaModelChanged(LPMediaModel mediaModel) throws Exception {
        String key = getMediaKey(mediaModel);
        // The model is kept while video or audio is on, keepAlive is set, or it is the presenter's
        // main camera. For example, a presenter main-camera model with both off stays, while a
        // student's with both off is removed.
        if (mediaModel.isVideoOn()
                || mediaModel.isAudioOn()
                || mediaModel.keepAlive
                || (sdkContext.getSpeakQueueVM().isPresenterUser(mediaModel.user) && mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera)) {
            userMediaModels.put(key, mediaModel);
        } else {
            userMediaModels.remove(key);
        }
        onMediaModelUpdated(mediaModel);
    }

    /**
     * Media events are not re-scheduled, so they are handled on whichever thread the view-model
     * subjects emit on.
     */
    private void subscribeObservers() {
        mediaSubscription = sdkContext.getMediaVM().getMediaExtSubject().mergeWith(sdkContext.getMediaVM().getMediaRepublishExtSubject())
                .subscribe(this::onMediaModelChanged);
        // Cloud-video events are handled on the AndroidSchedulers.mainThread() scheduler, not on the emitting thread.
        cloudVideoSubscription = sdkContext.getGlobalVM().getObservableOfPlayCloudVideo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePlayCloudVideo);
    }

    abstract void onPlayCloudVideo(LPPlayCloudVideoModel model);

    /**
     * Under WebRTC each media id is its own key; otherwise the key is the real user id derived
     * from the media id, so media ids that map to the same user share one entry.
     */
    private String getMediaKey(LPMediaModel model) {
        if (sdkContext.getAVManager().isUseWebRTC()) {
            return model.getMediaId();
        } else {
            return LPMediaIdUtils.getRealUserIdFromMediaId(model.getMediaId());
        }
    }

    @Override
    public final void addPlayerListener(LPPlayerListener listener) {
        if (!playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    @Override
    public final void removePlayerListener(LPPlayerListener listener) {
        playerListeners.remove(listener);
    }

    @Override
    public final ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel() {
        return userMediaModels;
    }

    @Override
    public Flowable<BJYRtcEventObserver.RemoteStreamStats> getObservableOfDownLinkLossRate() {
        return downLinkLossRateSubject.newObservableOfParameterChanged();
    }

    /**
     * Each call returns a new observable over the same per-id subject, creating the subject on the
     * first request.
     */
    @Override
    public Flowable<LPConstants.MediaNetworkQuality> getObservableOfNetworkQuality(String mediaId) {
        LPKVOSubject<LPConstants.MediaNetworkQuality> networkQuality = networkQualitySubjects.get(mediaId);
        if (networkQuality == null) {
            networkQuality = new LPKVOSubject<>();
            networkQualitySubjects.put(mediaId, networkQuality);
        }
        return networkQuality.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPConstants.VolumeLevel> getObservableOfVolume(String mediaId) {// 拉流volumeLevel变化
        LPKVOSubject<LPConstants.VolumeLevel> volumeLevel = volumeSubjects.get(mediaId);
        if (volumeLevel == null) {
            volumeLevel = new LPKVOSubject<>();
            volumeSubjects.put(mediaId, volumeLevel);
        }
        return volumeLevel.newObservableOfParameterChanged();
    }

    @Override
    public void release() {
        LPRxUtils.dispose(mediaSubscription);
        LPRxUtils.dispose(cloudVideoSubscription);
        playerListeners.clear();
        userMediaModels.clear();
        sdkContext = null;
    }

    /**
     * Applies a model without going through the event subscription; unlike onMediaModelChanged it
     * does not call onMediaModelUpdated.
     */
    public void updateMediaModel(LPMediaModel mediaModel) {
        String key = getMediaKey(mediaModel);
        if (mediaModel.isVideoOn()
                || mediaModel.isAudioOn()
                || mediaModel.keepAlive
                || (sdkContext.getSpeakQueueVM().isPresenterUser(mediaModel.user) && mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera)) {
            userMediaModels.put(key, mediaModel);
        } else {
            userMediaModels.remove(key);
        }
    }

    public void refreshMediaModel(LPMediaModel mediaModel) {
        updateMediaModel(mediaModel);
    }

    void notifyReadyToPlay(String userId) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onReadyToPlay(userId);
        }
    }

    void notifyPlayVideoSuccess(String userId) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayVideoSuccess(userId);
        }
    }

    void notifyPlayAudioSuccess(String userId) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayAudioSuccess(userId);
        }
    }

    void notifyPlayClose(String userId) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayClose(userId);
        }
    }

    void setDownLinkLossRate(BJYRtcEventObserver.RemoteStreamStats innStreamStatus) {
        downLinkLossRateSubject.setParameter(innStreamStatus);
    }

    /**
     * Levels for ids nobody has requested an observable for are dropped, because the subject only
     * exists after getObservableOfVolume.
     */
    void setVolumeLevel(String mediaId, LPConstants.VolumeLevel level) {
        LPKVOSubject<LPConstants.VolumeLevel> volumeLevelLPKVOSubject = volumeSubjects.get(mediaId);
        if (volumeLevelLPKVOSubject != null) {
            volumeLevelLPKVOSubject.setParameter(level);
        }
    }
}
