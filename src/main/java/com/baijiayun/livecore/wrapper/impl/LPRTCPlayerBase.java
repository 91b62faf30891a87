/*
 * Drives remote media playback for a live room over a WebRTC engine, with an RTMP player for the
 * merged stream and for cloud-video broadcasts. Each remote stream has an LPRTCStreamModel keyed
 * by media id: a status that moves PUBLISHED → SUBSCRIBING/SUBSCRIBING_AUDIO → SUBSCRIBED →
 * UNSUBSCRIBING → PUBLISHED, plus a queue of user actions. playVideo, playAudio and playAVClose
 * either act on the engine right away or queue an action when the current status does not allow
 * it. The engine callbacks (publish, subscribe, unsubscribe, remote audio/video available) later
 * move the status forward and drain the queue. Media id "-1" and ids ending in "_4" are sent to
 * the RTMP engine instead.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtmpEngine;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.iPlayer.SurfaceRenderView;
import com.baijiayun.bjyrtcengine.iPlayer.bjyMediaPlayer;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.wrapper.model.LPAVMediaModel;
import com.baijiayun.livecore.wrapper.model.LPRTCDownStreamStatus;
import com.baijiayun.livecore.wrapper.model.LPRTCStreamModel;
import com.baijiayun.livecore.wrapper.model.LPRTCUserAction;
import com.baijiayun.livecore.wrapper.model.LPRtmpStreamModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

abstract class LPRTCPlayerBase extends LPPlayerBase {

    protected final String TAG = LPRTCPlayerBase.class.getSimpleName();

    /**
     * Not read anywhere in this class.
     */
    private final int maxRetries = 5;
    /**
     * Set by playRtmpMixStream and cleared by resetRtmpPlayback; while true, onMediaModelUpdated
     * skips prepareMediaModel for Media-source models.
     */
    protected boolean rtmpPlaying = false;
    BJYRtcEngine rtcEngine;

    BJYRtmpEngine rtmpEngine;

    /**
     * Per-stream state keyed by media id ("<userId>" for type 0, "<userId>_<type>" otherwise). An
     * entry can exist before the stream is published, holding only queued actions.
     */
    ConcurrentHashMap<String, LPRTCStreamModel> streamModels;
    /**
     * One render canvas per media id. It is disposed on unsubscribe, unpublish, leaveRoom and
     * release.
     */
    private ConcurrentHashMap<String, BJYRtcEngine.BJYVideoCanvas> videoCanvases;
    /**
     * Filled by onSubscribeResult and keyed by the raw user id, not by the media id.
     */
    private ConcurrentHashMap<String, LPAVMediaModel> avMediaModels;
    /**
     * Raw definition codes written by putVideoDefinition; getVideoDefinition converts them to the
     * enum.
     */
    private ConcurrentHashMap<String, Integer> videoDefinitions;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the constructor
     * must run on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();
    private Disposable videoSizeSubscription;
    private PublishSubject<LPVideoSizeModel> videoSizeSubject;
    /**
     * Cloud-video state keyed by "<fromId>_4", always replaced by the latest broadcast in
     * onPlayCloudVideo.
     */
    private HashMap<String, LPRtmpStreamModel> rtmpStreamModels;

    LPRTCPlayerBase(BJYRtcEngine rtcEngine, LPSDKContext lpsdkContext) {
        super(lpsdkContext);
        this.rtcEngine = rtcEngine;
        // The RTMP engine is fetched from its own singleton and is not injected like rtcEngine.
        rtmpEngine = BJYRtmpEngine.getInstance(lpsdkContext.getContext());
        streamModels = new ConcurrentHashMap<>();
        videoCanvases = new ConcurrentHashMap<>();
        avMediaModels = new ConcurrentHashMap<>();
        videoDefinitions = new ConcurrentHashMap<>();
        rtmpStreamModels = new HashMap<>();
        videoSizeSubject = PublishSubject.create();
        // The subscription is made last, after the subject exists; it stays active until release
        // disposes it.
        subscribeVideoSizeChange();
    }


    /**
     * Renders an already subscribed stream into the view stored for this media id. Callers must
     * have put both the view and the stream model in place first, because the model is read
     * without a null check once playback starts.
     */
    private void playVideoOnEngine(String mediaId) {
        LPLogger.d(TAG, "callEnginePlayVideo " + mediaId);
        LPVideoView lpVideoView = userVideoViews.get(mediaId);
        if (lpVideoView == null) {
            return;
        }
        BJYRtcEngine.BJYVideoCanvas videoCanvas;
        int webRTCType = sdkContext.getRoomInfo().webRTCType;
        // With webRTCType 3, each call builds a fresh canvas and overwrites the map entry. Other
        // types reuse the cached canvas, so replays render into the same surface.
        if (webRTCType == 3) {
            videoCanvas = rtcEngine.createVideoCanvas(lpVideoView.getPreferredViewType() == LPConstants.LPVideoViewType.SURFACE_VIEW);
            videoCanvases.put(mediaId, videoCanvas);
        } else {
            if (!videoCanvases.containsKey(mediaId)) {
                // WebRTC type 2 forces a surface-view canvas whatever the view prefers.
                videoCanvas = rtcEngine.createVideoCanvas(webRTCType == 2 || lpVideoView.getPreferredViewType() == LPConstants.LPVideoViewType.SURFACE_VIEW);
                videoCanvases.put(mediaId, videoCanvas);
            } else {
                videoCanvas = videoCanvases.get(mediaId);
            }
        }

        if (videoCanvas == null || videoCanvas.getCanvas() == null) {
            return;
        }

        // Only stream types 0 and 1 follow the view's Fit/Fill choice; any other type, such as a
        // screen share on type 2, is always letterboxed with Fit.
        if (getStreamType(mediaId) == 0 || getStreamType(mediaId) == 1) {
            videoCanvas.setRenderMode(lpVideoView.getAspectRatio() == LPConstants.LPAspectRatio.Fit ?
                    BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit : BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill
            );
        } else {
            videoCanvas.setRenderMode(BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit);
        }
        lpVideoView.setHolderView(videoCanvas.getCanvas());
        // The engine takes the stream id, not the media id. For example, media id "1234560_1"
        // plays stream "1234561" with type 1.
        rtcEngine.play(getStreamId(mediaId), videoCanvas, getStreamType(mediaId));
        streamModels.get(mediaId).isVideoPlaying = true;
        notifyPlayVideoSuccess(mediaId);
    }

    /**
     * Returns true only if the player state lies strictly between UINT and STOPPING, i.e. it has
     * started and is not already stopping. Only then is the stream closed, its model dropped and
     * the global IJK pull flag cleared. A false result tells doPlayAVClose to fall back to the
     * WebRTC path.
     */
    private boolean closeRtmpStream(String mediaId) {
        if (rtmpEngine.getState(mediaId).ordinal() <= bjyMediaPlayer.PLAYER_STATE.UINT.ordinal() ||
                rtmpEngine.getState(mediaId).ordinal() >= bjyMediaPlayer.PLAYER_STATE.STOPPING.ordinal()) {
            return false;
        }
        LPLogger.d(TAG, "playCloseRtmpStream......mediaId=" + mediaId);
        rtmpEngine.playAVClose(mediaId, getStreamType(mediaId));
        rtmpStreamModels.remove(mediaId);
        LiveSDK.USE_IJK_PULL_STREAM = false;
        return true;
    }

    private void pauseRtmpStream(String s) {
        rtmpEngine.pause(s);
    }

    /**
     * Keeps each queue free of duplicates and resolves conflicts between actions. It is
     * synchronized on this instance, because engine callbacks and UI calls both feed the queues.
     */
    private synchronized void offerAction(Queue<LPRTCUserAction> queue, LPRTCUserAction lpirtcUserAction) {
        if (lpirtcUserAction == null || queue == null) {
            return;
        }
        // A close makes every earlier request obsolete, so the queue is left holding only
        // PLAY_CLOSE.
        if (lpirtcUserAction == LPRTCUserAction.PLAY_CLOSE) {
            queue.clear();
            queue.offer(lpirtcUserAction);
        } else if (lpirtcUserAction == LPRTCUserAction.PLAY_VIDEO) {
            LPLogger.d(TAG, "offerAction playVideo");
            // Video playback also brings audio, so a pending audio request is replaced. For
            // example, [PLAY_AUDIO] plus PLAY_VIDEO becomes [PLAY_VIDEO].
            queue.remove(LPRTCUserAction.PLAY_AUDIO);
            if (!queue.contains(lpirtcUserAction)) {
                queue.offer(lpirtcUserAction);
            }
        } else {
            if (!queue.contains(lpirtcUserAction)) {
                queue.offer(lpirtcUserAction);
            }
        }
    }

    /**
     * Matches a reported frame size to a view and resizes its watermark. If no view is found under
     * the built id, it tries the real user id taken from an underscored user id. If there is still
     * no view, the size is cached in userVideoSizes for updateWaterMark to apply later.
     */
    private void onVideoSizeChanged(LPVideoSizeModel videoSizeModel) throws Exception {
        String mediaId = buildMediaId(videoSizeModel.userId, videoSizeModel.sessionType);
        LPVideoView lpVideoView = userVideoViews.get(mediaId);
        if (lpVideoView == null) {
            if (videoSizeModel.userId.contains("_")) {
                mediaId = LPMediaIdUtils.getRealUserIdFromMediaId(videoSizeModel.userId);
                lpVideoView = userVideoViews.get(mediaId);
            }
        }
        if (lpVideoView != null) {
            // resizeWaterMark takes height first, then width.
            lpVideoView.resizeWaterMark(videoSizeModel.height, videoSizeModel.width);
        } else {
            userVideoSizes.put(mediaId, videoSizeModel);
        }
    }

    private void subscribeVideoSizeChange() {
        // The observable is distinct(), so a size model equal to an earlier one does not reach
        // onVideoSizeChanged again. Delivery is moved to the Android main thread because the views
        // are touched there.
        videoSizeSubscription = getObservableOfVideoSizeChange()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onVideoSizeChanged);
    }

    private void resetRtmpPlayback() {
        //关闭合流的rtmp播放
        closeRtmpStream("-1");
        rtmpPlaying = false;
    }

    /**
     * Stops one stream. RTMP cloud videos are closed through the RTMP engine when they are active.
     * Otherwise the WebRTC stream is unsubscribed, or, if a subscription is still in flight, a
     * PLAY_CLOSE is queued.
     */
    protected final void doPlayAVClose(String mediaId) {
        final int streamType = getStreamType(mediaId);
        //如果是rtmp, 则判断是否为播放流
        if (streamType == 4 && rtmpStreamModels.get(mediaId) != null) {
            if (closeRtmpStream(mediaId)) {
                return;
            }
        }
        //否则走webrtc流程
        if (rtcEngine == null) {
            return;
        }
        LPMediaModel lpMediaModel = userMediaModels.get(mediaId);
        if (lpMediaModel != null && lpMediaModel.user != null) {
            if (sdkContext.getSpeakQueueVM().hasAsCameraUser() &&
                    (lpMediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera) &&
                    sdkContext.getSpeakQueueVM().getAsCameraModel().getUser().canReplaceOtherUser(lpMediaModel.user)) {
                playAVClose(sdkContext.getSpeakQueueVM().getAsCameraModel().getMediaId());
            }
        }

        LPRTCStreamModel streamModel = streamModels.get(mediaId);
        if (streamModel == null) {
            return;
        }
        LPLogger.d(TAG, "doPlayAVClose......uid=" + mediaId + " stat:" + streamModel.status.name());
        switch (streamModel.status) {
            // Falls through on purpose: a subscription in flight gets PLAY_CLOSE queued, which
            // onSubscribeResult acts on by unsubscribing at once, and the playing flags are
            // cleared as for PUBLISHED.
            case SUBSCRIBING:
            case SUBSCRIBING_AUDIO:
                offerAction(streamModel.actionQueue, LPRTCUserAction.PLAY_CLOSE);
            case PUBLISHED:
                streamModel.isVideoPlaying = false;
                streamModel.isAudioPlaying = false;
                break;
            case SUBSCRIBED:
                // The model moves to UNSUBSCRIBING; handleUnsubscribeResult later returns it to
                // PUBLISHED and runs any queued action.
                rtcEngine.unsubscribe(getStreamId(mediaId), getStreamType(mediaId));
                streamModel.isVideoPlaying = false;
                streamModel.isAudioPlaying = false;
                streamModel.status = LPRTCDownStreamStatus.UNSUBSCRIBING;
                break;
            default:
                break;
        }
    }

    /**
     * Runs at most one queued action per call. The stream model must exist for streamKey, or the
     * lookup throws. The replayed public method may queue further actions, which the next engine
     * callback drains.
     */
    protected void processNextAction(String streamKey) {
        LPRTCUserAction lpirtcUserAction = streamModels.get(streamKey).actionQueue.poll();
        if (lpirtcUserAction == null) {
            return;
        }
        switch (lpirtcUserAction) {
            case PLAY_AUDIO:
                playAudio(streamKey);
                break;
            case PLAY_VIDEO:
                // The view is looked up again at run time, so the view stored by the latest
                // doPlayVideo call is the one used.
                playVideo(streamKey, userVideoViews.get(streamKey));
                break;
            case PLAY_CLOSE:
                playAVClose(streamKey);
                break;
            default:
                break;
        }
    }

    /**
     * Emits a publish event only for media known in userMediaModels; unknown ids are skipped
     * without a message.
     */
    void notifyMediaPublish(String mediaId) {
        LPLogger.d(TAG, "notifyMediaPublish " + mediaId);
        LPMediaModel lpMediaModel = userMediaModels.get(mediaId);
        if (lpMediaModel == null) {
            return;
        }
        sdkContext.getMediaVM().getMediaPublishSubject().onNext(
                buildMediaEvent(lpMediaModel)
        );
    }

    /**
     * Turns a media id into the engine's stream id. The part before the first "_" is kept; for
     * types 1 and 3 its last character becomes "1". For example, "1234560_3" gives "1234561",
     * "1234560_2" gives "1234560" and "1234560" gives "1234560".
     */
    String getStreamId(String mediaId) {
        int streamType = getStreamType(mediaId);
        String streamId = mediaId;
        if (mediaId.contains("_")) {
            streamId = mediaId.substring(0, mediaId.indexOf("_"));
        }
        switch (streamType) {
            case 1:
            case 3:
                return streamId.substring(0, streamId.length() - 1).concat("1");
            case 0:
            case 2:
            default:
                return streamId;
        }
    }

    /**
     * The type is the number after the first "_", or 0 when there is none. For example, "abc_4"
     * gives 4. Text after the underscore that is not a whole integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    int getStreamType(String mediaId) {
        if (mediaId.contains("_")) {
            String streamType = mediaId.substring(mediaId.indexOf("_") + 1);
            return Integer.parseInt(streamType);
        }
        return 0;
    }

    @Override
    public void setWebrtcEngine(BJYRtcEngine webrtcEngine) {
        // Passing null leaves the room, so canvases and stream models go away with the engine.
        rtcEngine = webrtcEngine;
        if (webrtcEngine == null) {
            leaveRoom();
        }
    }

    /**
     * Builds a media id from an engine user id and session type. A trailing "1" becomes "0", so
     * user ids for types 1 and 3 share a base with type 0. For example, ("1234561", 1) gives
     * "1234560_1" and ("1234560", 0) gives "1234560". Ids that already contain "_" are returned
     * unchanged; an empty id returns "".
     */
    String buildMediaId(String userId, int justType) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        if (userId.contains("_")) {
            return userId;
        }
        if (userId.endsWith("1")) {
            userId = userId.substring(0, userId.length() - 1).concat("0");
        }
        if (justType == 0) {
            return userId;
        }
        return userId.concat("_").concat(String.valueOf(justType));
    }

    public String buildRtmpMixUrl() {
        Map.Entry<Integer, LPLoginModel.LPNetworkCDN> entry = sdkContext.getMasterInfo().cdnDomains.firstEntry();
        if (entry == null) {
            return "";
        } else {
            return "rtmp://".concat(entry.getValue().pull).concat("/mgclient/").concat(String.valueOf(sdkContext.getRoomInfo().roomId)).concat("-webrtc-mixstreams");
        }
    }

    void doPlayVideo(String mediaId, LPVideoView lpVideoView) {
        // A current user who is replacing another user does not pull remote video.
        if (!TextUtils.isEmpty(sdkContext.getCurrentUser().replaceUserNumber)) {
            return;
        }

        if (lpVideoView == null) {
            return;
        }

        int streamType = getStreamType(mediaId);
        if (streamType == 4) {
            LPRtmpStreamModel model = rtmpStreamModels.get(mediaId);
            if (model != null && !TextUtils.isEmpty(model.url)) {
                // RTMP model status 1 is playing and 2 is paused, as in onPlayCloudVideo. Other
                // statuses fall through to WebRTC.
                switch (model.status) {
                    case 1:
                    case 2:
                        playRtmpStream(mediaId, model.url, false, model.currentTime, model.rate, lpVideoView);
                        return;
                }
            }
        }


        if (rtcEngine == null) {
            return;
        }
        LPMediaModel lpMediaModel = userMediaModels.get(mediaId);
        if (lpMediaModel != null && lpMediaModel.user != null) {
            if (sdkContext.getSpeakQueueVM().hasAsCameraUser() &&
                    (lpMediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera) &&
                    sdkContext.getSpeakQueueVM().getAsCameraModel().getUser().canReplaceOtherUser(lpMediaModel.user)) {
                playAVClose(mediaId);
                playAVClose(sdkContext.getSpeakQueueVM().getAsCameraModel().getMediaId());
                playAudio(mediaId);
                playVideo(sdkContext.getSpeakQueueVM().getAsCameraModel().getMediaId(), lpVideoView);
                return;
            }
        }

        updateWaterMark(mediaId, lpVideoView);

        userVideoViews.put(mediaId, lpVideoView);
        LPRTCStreamModel lpirtcStreamModel = streamModels.get(mediaId);
        //没有找到，在actionQueue里添加playVideo
        if (lpirtcStreamModel == null) {
            // No stream model yet means the stream is not published. The request waits in a fresh
            // queue that handlePublishResult drains on publish.
            LPRTCStreamModel newStream = new LPRTCStreamModel();
            offerAction(newStream.actionQueue, LPRTCUserAction.PLAY_VIDEO);
            streamModels.put(mediaId, newStream);
            return;
        }
        AliYunLogHelper.getInstance().addDebugLog("doPlayVideo......uid=" + mediaId + " stat:" + lpirtcStreamModel.status.name());
        switch (lpirtcStreamModel.status) {
            case SUBSCRIBED:
                // If the publisher's video has not arrived yet, the request is queued instead.
                // handleRemoteVideoAvailable consumes a queued PLAY_VIDEO.
                if (!lpirtcStreamModel.publisherVideoAvailable) {
                    offerAction(lpirtcStreamModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
                    break;
                }
                playVideoOnEngine(mediaId);
                break;
            case PUBLISHED:
                // Subscribes to audio and video. PLAY_VIDEO is queued so that
                // onRemoteVideoAvailable can render once frames exist.
                rtcEngine.subscribe(getStreamId(mediaId), true, true, getStreamType(mediaId));
                lpirtcStreamModel.status = LPRTCDownStreamStatus.SUBSCRIBING;
                offerAction(lpirtcStreamModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
                break;
            case SUBSCRIBING_AUDIO:
                // An audio-only subscription cannot gain video in place. The queue becomes
                // close-then-video: onSubscribeResult unsubscribes, and after the unsubscribe
                // result the video request re-subscribes with video.
                offerAction(lpirtcStreamModel.actionQueue, LPRTCUserAction.PLAY_CLOSE);
                offerAction(lpirtcStreamModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
                break;
            case SUBSCRIBING:
            case UNSUBSCRIBING:
                // Any earlier pending request is dropped; only this video request will run once
                // the current transition ends.
                lpirtcStreamModel.actionQueue.clear();
                offerAction(lpirtcStreamModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
                break;
            default:
                break;
        }
    }

    @Override
    public void changeVideoDefinition(String mediaId, LPConstants.VideoDefinition videoDefinition) {
    }

    void onUnPublish(int sessionType, String userId) {
        handleUnPublishResult(userId, sessionType);
    }

    @Override
    public void enableSpeakerPhone(boolean b) {
        // A local copy is taken so a concurrent release that nulls the field cannot change the
        // value between the check and the call.
        BJYRtcEngine rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.enableSpeakerphone(b);
        }
    }

    @Override
    public ConcurrentHashMap<String, LPAVMediaModel> getChmUserStream() {
        return avMediaModels;
    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        // This player always reports UDP; the link-type observable below never emits.
        return LPConstants.LPLinkType.UDP;
    }

    @Override
    public Flowable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return Flowable.empty();
    }

    @Override
    public Observable<LPVideoSizeModel> getObservableOfVideoSizeChange() {
        // The distinct() view of the subject; onVideoSizeChanged is subscribed to it.
        return videoSizeSubject.distinct();
    }

    @Override
    public Map<Object, Object> getStreamInfo(int i) {
        // No stream statistics are provided; callers always get a new empty map.
        return new HashMap<>();
    }

    @Override
    public LPConstants.VideoDefinition getVideoDefinition(String mediaId) {
        // null means no definition was ever recorded for this id.
        Integer definition = videoDefinitions.get(mediaId);
        if (definition == null) {
            return null;
        }
        return LPConstants.VideoDefinition.from(definition);
    }

    @Override
    public int setRemoteVideoStreamType(String mediaId, BJYRtcCommon.DualStreamType streamType) {
        BJYRtcEngine rtcEngine = this.rtcEngine;
        if (rtcEngine == null) {
            return -1;
        }
        // Returns -1 without an engine; otherwise the engine's result code is passed on.
        return rtcEngine.setRemoteVideoStreamType(getStreamId(mediaId), getStreamType(mediaId), streamType);
    }

    @Override
    public boolean isRemoteAudioAvailable(String mediaId) {
        // False both for unknown streams and for streams whose publisher audio has not been
        // reported yet.
        return streamModels.containsKey(mediaId) && streamModels.get(mediaId).publisherAudioAvailable;
    }

    @Override
    public boolean isRemoteVideoAvailable(String mediaId) {
        return streamModels.containsKey(mediaId) && streamModels.get(mediaId).publisherVideoAvailable;
    }

    @Override
    public boolean isVideoPlaying(String mediaId) {
        return streamModels.containsKey(mediaId) && streamModels.get(mediaId).isVideoPlaying;
    }


    @Override
    public void leaveRoom() {
        // Canvases are disposed before the maps are cleared. RTMP models and views are left in
        // place.
        for (BJYRtcEngine.BJYVideoCanvas canvas : videoCanvases.values()) {
            canvas.dispose();
        }
        videoCanvases.clear();
        streamModels.clear();
    }

    @Override
    public void mute() {
        BJYRtcEngine rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudio(true);
        }
    }

    /**
     * Marks the stream PUBLISHED and reuses any existing model, so actions queued before the
     * publish (in doPlayVideo or playAudio) survive and the first one runs right away, usually
     * starting a subscription.
     */
    void handlePublishResult(String userId, int sessionType) {
        LPLogger.d(TAG, "onPublishResult......uid=" + userId + "_" + sessionType);
        String mediaId = buildMediaId(userId, sessionType);
        LPRTCStreamModel lpIRTCStreamModel = streamModels.get(mediaId);
        if (lpIRTCStreamModel == null) {
            lpIRTCStreamModel = new LPRTCStreamModel();
        }
        lpIRTCStreamModel.status = LPRTCDownStreamStatus.PUBLISHED;
        streamModels.put(mediaId, lpIRTCStreamModel);
        processNextAction(buildMediaId(userId, sessionType));
    }

    void putVideoDefinition(String userId, int videoDefinition) {
        videoDefinitions.put(userId, videoDefinition);
    }


    void onFirstFrameAvailable(String userId, int sessionType) {
        handleFirstFrame(userId, sessionType);
    }

    void onPublishResult(int sessionType, String userId) {
        handlePublishResult(userId, sessionType);
    }

    /**
     * Ignored for untracked streams. Audio success is reported before the next queued action runs.
     */
    void onRemoteAudioAvailable(String userId, int sessionType) {
        LPLogger.d(TAG, "onRemoteAudioAvailable......uid=" + userId + "_" + sessionType);
        String mediaId = buildMediaId(userId, sessionType);
        LPRTCStreamModel lpIRTCStreamModel = streamModels.get(mediaId);
        if (lpIRTCStreamModel == null) {
            return;
        }
        lpIRTCStreamModel.publisherAudioAvailable = true;
        notifyPlayAudioSuccess(mediaId);
        processNextAction(mediaId);
    }

    void onRemoteVideoAvailable(String userId, int sessionType) {
        handleRemoteVideoAvailable(userId, sessionType);
    }

    /**
     * Announces that a stream is ready to draw. For RTMP cloud videos it also applies the
     * broadcast state the player missed while starting: a paused video is paused after a 2-second
     * delay so a frame is shown, and a playing one seeks to the broadcast position, converted from
     * seconds to milliseconds.
     */
    void handleFirstFrame(String userId, int sessionType) {
        if ("-1".equals(userId)) {
            notifyReadyToPlay("-1");
        }
        String mediaId = buildMediaId(userId, sessionType);
        notifyReadyToPlay(mediaId);
        int streamType = getStreamType(mediaId);
        if (streamType == 4) {
            final LPRtmpStreamModel model = rtmpStreamModels.get(mediaId);
            if (model != null) {
                if (model.status == 2) {
                    //更新播放画面延时
                    handler.postDelayed(() -> pauseRtmpStream(mediaId), 2000);
                }
                if (model.status == 1) {
                    if (model.currentTime > 0) {
                        rtmpEngine.seekTo(mediaId, model.currentTime * 1000);
                    }
                }
            }
        }
    }

    @Override
    public void playAVClose(String userId) {
        // "-1" always means the merged RTMP stream, which is handled apart from per-user streams.
        if (userId.equals("-1")) {
            resetRtmpPlayback();
        } else {
            doPlayAVClose(userId);
        }
    }

    /**
     * Starts audio-only playback. It returns before anything else if there is no WebRTC engine,
     * even for RTMP ids.
     */
    @Override
    public void playAudio(String mediaId) {
        if (rtcEngine == null) {
            return;
        }
        if (mediaId.equals("-1")) {
            //播放合流
            playRtmpMixStream(null, true);
            return;
        }
        int streamType = getStreamType(mediaId);
        if (streamType == 4) {
            LPRtmpStreamModel model = rtmpStreamModels.get(mediaId);
            if (model != null && !TextUtils.isEmpty(model.url)) {
                switch (model.status) {
                    case 1:
                    case 2:
                        playRtmpStream(mediaId, model.url, true, model.currentTime, model.rate, null);
                        return;
                }
            }
        }

        LPRTCStreamModel lpirtcStreamModel = streamModels.get(mediaId);
        if (lpirtcStreamModel == null) {
            LPRTCStreamModel newStream = new LPRTCStreamModel();
            offerAction(newStream.actionQueue, LPRTCUserAction.PLAY_AUDIO);
            streamModels.put(mediaId, newStream);
            return;
        }
        AliYunLogHelper.getInstance().addDebugLog("playAudio......uid=" + mediaId + "sta:" + lpirtcStreamModel.status);
        switch (lpirtcStreamModel.status) {
            case PUBLISHED:
                // Subscribes with audio only, so the status becomes SUBSCRIBING_AUDIO and not
                // SUBSCRIBING. The audio flag is set before the engine confirms.
                rtcEngine.subscribe(getStreamId(mediaId), true, false, getStreamType(mediaId));
                lpirtcStreamModel.isAudioPlaying = true;
                lpirtcStreamModel.status = LPRTCDownStreamStatus.SUBSCRIBING_AUDIO;
                break;
            case SUBSCRIBING_AUDIO:
            case SUBSCRIBING:
                // A subscription already in flight includes audio, so pending requests, a pending
                // close among them, are dropped.
                lpirtcStreamModel.actionQueue.clear();
                break;
            case UNSUBSCRIBING:
                // After the unsubscribe finishes, handleUnsubscribeResult returns the stream to
                // PUBLISHED and this queued request subscribes again.
                offerAction(lpirtcStreamModel.actionQueue, LPRTCUserAction.PLAY_AUDIO);
                break;
            default:
                break;
        }
    }

    @Override
    public void playVideo(String mediaId, LPVideoView lpVideoView) {
        if (mediaId.equals("-1")) {
            //播放合流
            playRtmpMixStream(lpVideoView, false);
        } else {
            doPlayVideo(mediaId, lpVideoView);
        }
    }

    @Override
    public void playVideo(String userId, LPVideoView lpVideoView, LPConstants.VideoDefinition videoDefinition) {
        playVideo(userId, lpVideoView);
    }

    /**
     * Marks publisher video as present. A waiting PLAY_VIDEO is taken off the queue and handed
     * straight to doPlayVideo; with the flag now set, the SUBSCRIBED branch renders instead of
     * queueing again.
     */
    void handleRemoteVideoAvailable(String userId, int sessionType) {
        LPLogger.d(TAG, "onRemoteVideoAvailable......uid=" + userId + "_" + sessionType);
        String mediaId = buildMediaId(userId, sessionType);
        LPRTCStreamModel lpIRTCStreamModel = streamModels.get(mediaId);
        if (lpIRTCStreamModel == null) {
            return;
        }
        lpIRTCStreamModel.publisherVideoAvailable = true;
        if (lpIRTCStreamModel.actionQueue.peek() == LPRTCUserAction.PLAY_VIDEO) {
            lpIRTCStreamModel.actionQueue.poll();
            doPlayVideo(mediaId, userVideoViews.get(mediaId));
        } else {
            processNextAction(mediaId);
        }
    }

    /**
     * Only an UNSUBSCRIBING stream goes back to PUBLISHED, which lets a queued PLAY_AUDIO or
     * PLAY_VIDEO start a new subscription. The canvas is dropped because the next subscription may
     * need a different surface type.
     */
    void handleUnsubscribeResult(String userId, int sessionType) {
        LPLogger.d(TAG, "onUnsubscribeResult......uid=" + userId + "_" + sessionType);
        String mediaId = buildMediaId(userId, sessionType);
        LPRTCStreamModel lpIRTCStreamModel = streamModels.get(mediaId);
        if (lpIRTCStreamModel == null) {
            return;
        }
        switch (lpIRTCStreamModel.status) {
            case UNSUBSCRIBING:
                lpIRTCStreamModel.status = LPRTCDownStreamStatus.PUBLISHED;
                break;
            default:
                break;
        }
        BJYRtcEngine.BJYVideoCanvas canvas = videoCanvases.remove(mediaId);
        if (canvas != null) {
            canvas.dispose();
        }
        processNextAction(mediaId);
    }

    @Override
    public void release() {
        super.release();
        videoSizeSubject.onComplete();
        LPRxUtils.dispose(videoSizeSubscription);
        streamModels.clear();
        rtmpStreamModels.clear();
        for (BJYRtcEngine.BJYVideoCanvas canvas : videoCanvases.values()) {
            canvas.dispose();
        }
        videoCanvases.clear();
        rtcEngine = null;
    }

    @Override
    public boolean setLinkType(LPConstants.LPLinkType linkType) {
        return false;
    }

    @Override
    public boolean setLinkTypeTcpWithCdn(String domain) {
        return false;
    }

    @Override
    public boolean switchUdpDownLinkServer() {
        return false;
    }

    @Override
    public void replay(String uid) {
        // An empty id returns early here once the views map exists.
        if (userVideoViews != null && TextUtils.isEmpty(uid)) {
            return;
        }
        // The merged stream is not replayed through this path.
        if (uid.equals("-1")) {
            return;
        }
        // Replays by closing and reopening. Video is restored if it was playing, queued, or
        // switched on with a known view; otherwise only audio is played again.
        if (isVideoPlaying(uid) || (streamModels.containsKey(uid) && streamModels.get(uid).actionQueue.peek() == LPRTCUserAction.PLAY_VIDEO)) {
            LPVideoView lpVideoView = userVideoViews.get(uid);
            playAVClose(uid);
            playVideo(uid, lpVideoView);
        } else if (userMediaModels.containsKey(uid) && userMediaModels.get(uid).videoOn && userVideoViews.containsKey(uid)) {
            LPVideoView lpVideoView = userVideoViews.get(uid);
            playAVClose(uid);
            playVideo(uid, lpVideoView);
        } else {
            playAVClose(uid);
            playAudio(uid);
        }
    }

    /**
     * Unsubscribes only for streams this player tracked, using the raw user id and session type,
     * then forgets the model and its canvas, so a later publish starts from a fresh model.
     */
    void handleUnPublishResult(String userId, int sessionType) {
        LPLogger.d(TAG, "onUnPublishResult......uid=" + userId + "_" + sessionType);
        String mediaId = buildMediaId(userId, sessionType);
        if (streamModels.containsKey(mediaId)) {
            rtcEngine.unsubscribe(userId, sessionType);
        }
        streamModels.remove(mediaId);
        BJYRtcEngine.BJYVideoCanvas canvas = videoCanvases.remove(mediaId);
        if (canvas != null) {
            canvas.dispose();
        }
    }

    @Override
    public void unMute() {
        BJYRtcEngine rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudio(false);
        }
    }

    @Override
    void onMediaModelUpdated(LPMediaModel model) {
        if (model.getMediaSourceType() == LPConstants.MediaSourceType.Media && !rtmpPlaying) {
            prepareMediaModel(model);
        }
        if (!isPublishable(model)) {
            return;
        }
        if (model.videoOn || model.audioOn) {
            // notifyMediaPublish looks the id up in userMediaModels and builds the event from that
            // stored model, while the off branch builds it from the given model.
            notifyMediaPublish(model.getMediaId());
        } else {
            sdkContext.getMediaVM().getMediaPublishSubject().onNext(
                    buildMediaEvent(model)
            );
        }
    }

    /**
     * Applies to main and external cameras only. It sets the watermark when the server does not
     * mix streams, applies any cached frame size, and shows the watermark only for the current
     * presenter.
     */
    private void updateWaterMark(String mediaId, LPVideoView lpVideoView) {
        LPConstants.MediaSourceType mediaSourceType = LPMediaIdUtils.getMediaSourceType(mediaId);
        if (mediaSourceType == LPConstants.MediaSourceType.MainCamera ||
                mediaSourceType == LPConstants.MediaSourceType.ExtCamera) {
            if (!sdkContext.getSpeakQueueVM().isSupportMixStreaming()) {
                //webrtc模式自己添加水印
                lpVideoView.setWaterMark(sdkContext.getPartnerConfig().waterMark);
            }
            if (userVideoSizes.containsKey(mediaId)) {
                LPVideoSizeModel lpVideoSizeModel = userVideoSizes.get(mediaId);
                if (lpVideoSizeModel != null) {
                    lpVideoView.resizeWaterMark(lpVideoSizeModel.height, lpVideoSizeModel.width);
                }
            }

            // The presenter parameter may be a full media id or a bare user id, so both the id and
            // its part before "_" are compared.
            String uid = LPMediaIdUtils.getMediaIdFromFakeUserId(mediaId);
            if (uid.contains("_")) {
                uid = uid.substring(0, uid.indexOf("_"));
            }
            if (TextUtils.equals((CharSequence) sdkContext.getGlobalVM().getSubjectObjectOfPresenter().getParameter(), mediaId)
                    || TextUtils.equals((CharSequence) sdkContext.getGlobalVM().getSubjectObjectOfPresenter().getParameter(), uid)) {
                lpVideoView.setWaterMarkVisibility(View.VISIBLE);
            } else {
                lpVideoView.setWaterMarkVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Applies a cloud-video broadcast (status 0 ended, 1 playing, 2 paused) to the RTMP player.
     * Broadcasts that need the UI to start or stop playback are forwarded through
     * notifyPlayCloudVideoReceived; small changes such as seek, speed, pause and resume go
     * straight to the RTMP engine. The new model replaces the stored one in every case.
     */
    @Override
    void onPlayCloudVideo(LPPlayCloudVideoModel lpPlayCloudVideoModel) {

        String mediaId = lpPlayCloudVideoModel.fromId + "_4";
        final LPRtmpStreamModel oldModel = rtmpStreamModels.get(mediaId);
        LPLogger.d(TAG, "onPlayCloudVideoReceived " + lpPlayCloudVideoModel.toString());
        if (oldModel != null) {
            switch (lpPlayCloudVideoModel.status) {
                case 0://播放结束
                    //重置rtmp流状态
                    closeRtmpStream(mediaId);
                    notifyPlayCloudVideoReceived(lpPlayCloudVideoModel);
                    break;
                case 1://播放
                    switch (oldModel.status) {
                        case 2://暂停状态
                            // A new URL means a different video, so the old player is closed and
                            // the UI is asked to start playback.
                            if (!oldModel.url.equals(lpPlayCloudVideoModel.getUrl())) {
                                closeRtmpStream(mediaId);
                                notifyPlayCloudVideoReceived(lpPlayCloudVideoModel);
                            } else {
                                if (lpPlayCloudVideoModel.currentTime > 0) {
                                    //拖动
                                    rtmpEngine.seekTo(mediaId, lpPlayCloudVideoModel.currentTime * 1000);
                                }

                                if (oldModel.rate != lpPlayCloudVideoModel.playbackRate) {
                                    //调整倍数
                                    rtmpEngine.setSpeed(mediaId, lpPlayCloudVideoModel.playbackRate);
                                }
                                rtmpEngine.resume(mediaId);
                            }
                            break;
                        case 1://播放状态
                            // An uninitialised player has nothing to adjust; the UI is told to
                            // start playback.
                            if (rtmpEngine.getState(mediaId) == bjyMediaPlayer.PLAYER_STATE.UINT) {
                                notifyPlayCloudVideoReceived(lpPlayCloudVideoModel);
                                break;
                            }
                            if (!oldModel.url.equals(lpPlayCloudVideoModel.getUrl())) {
                                closeRtmpStream(mediaId);
                                notifyPlayCloudVideoReceived(lpPlayCloudVideoModel);
                            } else {
                                // A resync happens only on drift over 5 seconds. For example, a
                                // player at 12000 ms and a broadcast at 20 s differ by 8000 ms, so
                                // it seeks to 20000.
                                if (Math.abs(rtmpEngine.getCurrentPosition(mediaId) - lpPlayCloudVideoModel.currentTime * 1000) > 5000) {
                                    rtmpEngine.seekTo(mediaId, lpPlayCloudVideoModel.currentTime * 1000);
                                }

                                if (oldModel.rate != lpPlayCloudVideoModel.playbackRate) {
                                    //调整倍数
                                    rtmpEngine.setSpeed(mediaId, lpPlayCloudVideoModel.playbackRate);
                                }
                            }
                            break;
                        default:
                            //需要设置播放
                            notifyPlayCloudVideoReceived(lpPlayCloudVideoModel);
                            break;
                    }
                    break;
                case 2://暂停播放
                    if (rtmpEngine.getState(mediaId) == bjyMediaPlayer.PLAYER_STATE.UINT) {
                        notifyPlayCloudVideoReceived(lpPlayCloudVideoModel);
                    } else {
                        rtmpEngine.pause(mediaId);
                    }
                    break;
                default:
                    break;
            }
        } else {
            //从未播放过
            if (lpPlayCloudVideoModel.status != 0) {
                notifyPlayCloudVideoReceived(lpPlayCloudVideoModel);
            }
        }

        LPRtmpStreamModel model = new LPRtmpStreamModel(lpPlayCloudVideoModel);
        // Stored even after status 0, so later broadcasts compare against the latest state.
        rtmpStreamModels.put(mediaId, model);
    }

    /**
     * 视频在onPublishResult中订阅，在onUnpublishResult中停止订阅
     */
    void onSubscribeResult(String userId, int sessionType, String serverAddr) {
        // Records the server address for the user, then marks the stream SUBSCRIBED. Only a
        // pending close is handled here; other queued actions wait for the remote
        // audio/video-available callbacks.
        LPLogger.d(TAG, "onSubscribeResult......uid=" + userId + "_" + sessionType + " serverAddress:" + serverAddr);
        LPAVMediaModel lpavMediaModel = new LPAVMediaModel();
        lpavMediaModel.tag = serverAddr;
        lpavMediaModel.userIpAddr = serverAddr;
        lpavMediaModel.playUrl = serverAddr;
        avMediaModels.put(userId, lpavMediaModel);
        String mediaId = buildMediaId(userId, sessionType);
        LPRTCStreamModel lpIRTCStreamModel = streamModels.get(mediaId);
        if (lpIRTCStreamModel == null) {
            return;
        }
        lpIRTCStreamModel.status = LPRTCDownStreamStatus.SUBSCRIBED;
        if (lpIRTCStreamModel.actionQueue.peek() == LPRTCUserAction.PLAY_CLOSE) {
            lpIRTCStreamModel.actionQueue.poll();
            // A close requested during subscribing is carried out now, so the stream goes straight
            // to UNSUBSCRIBING.
            rtcEngine.unsubscribe(userId, sessionType);
            lpIRTCStreamModel.status = LPRTCDownStreamStatus.UNSUBSCRIBING;
        }
    }

    /**
     * Turns a cloud-video broadcast into a media-model update for the UI. An end broadcast
     * replayed from cache is dropped, and a live end broadcast also removes the model from
     * userMediaModels. Ids with no media model are ignored.
     */
    private void notifyPlayCloudVideoReceived(LPPlayCloudVideoModel model) {
        LPLogger.e(TAG, "notifyPlayCloudVideoReceived " + model.toString());
        String mediaId = model.fromId + "_4";
        LPMediaModel lpMediaModel = userMediaModels.get(mediaId);
        if (lpMediaModel != null) {
            if (model.status == 0) {
                if (model.isFromBroadcastCache) {
                    return;
                }
                lpMediaModel.videoOn = false;
                lpMediaModel.audioOn = false;
                userMediaModels.remove(mediaId);
            } else {
                lpMediaModel.videoOn = true;
                lpMediaModel.audioOn = true;
            }
            sdkContext.getMediaVM().getPlayCloudVideoPublishSubject().onNext(lpMediaModel);
        }
    }

    /**
     * Empty ids are dropped; every other size is pushed to the subject, whose distinct view
     * filters repeats.
     */
    void emitVideoSize(String mediaId, int width, int height, int angle) {
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        videoSizeSubject.onNext(new LPVideoSizeModel(String.valueOf(mediaId), width, height, angle));
    }

    private void playRtmpMixStream(LPVideoView lpVideoView, boolean onlyAudio) {
        // No CDN domain means no merged stream, so nothing starts and rtmpPlaying stays false.
        if (TextUtils.isEmpty(buildRtmpMixUrl())) {
            return;
        }
        playRtmpStreamFromStart("-1", buildRtmpMixUrl(), onlyAudio, lpVideoView);
        rtmpPlaying = true;
    }

    /**
     * Starts an RTMP stream. With a view, a new SurfaceRenderView is installed and the display
     * mode is set to 1 (fill) only when the server mixes streams and the view asks for Fill,
     * otherwise 0. Audio-only playback passes no surface. The speed is set and the global IJK pull
     * flag is raised in all cases, even with neither a view nor audio-only.
     */
    private void playRtmpStream(String mediaId, String url, boolean audioOnly, int currentTime, float rate, LPVideoView videoView) {
        LPLogger.d(TAG, "playRtmpStream......mediaId=" + mediaId + ", url=" + url + ", startTime=" + currentTime + ", audioOnly=" + audioOnly);
        if (videoView != null) {
            videoView.setHolderView(new SurfaceRenderView(sdkContext.getContext()));
            videoView.setZOrderMediaOverlay(false);
            int displayMode = sdkContext.getSpeakQueueVM().isSupportMixStreaming() &&
                    videoView.getMixModeAspectRatio() == LPConstants.LPAspectRatio.Fill ? 1 : 0;
            rtmpEngine.setDisplayMode(displayMode);
        }
        if (audioOnly) {
            rtmpEngine.playAV(mediaId, url, true, false, null, getStreamType(mediaId));
        } else if (videoView != null) {
            // True right after the holder view was replaced above; video playback needs the
            // surface.
            if (videoView.holderView instanceof SurfaceRenderView) {
                rtmpEngine.playAV(mediaId, url, true, true, (SurfaceRenderView) videoView.holderView, getStreamType(mediaId));
            }
        }
        rtmpEngine.setSpeed(mediaId, rate);
        LiveSDK.USE_IJK_PULL_STREAM = true;
    }

    private void playRtmpStreamFromStart(String mediaId, String url, boolean audioOnly, LPVideoView videoView) {
        // The merged stream always starts at position 0 at normal speed.
        playRtmpStream(mediaId, url, audioOnly, 0, 1.0f, videoView);
    }

    /**
     * Decides whether a media-model update should produce a publish event in onMediaModelUpdated.
     */
    abstract boolean isPublishable(LPMediaModel lpMediaModel);

    /**
     * Called for Media-source models while the merged RTMP stream is not playing.
     */
    protected abstract void prepareMediaModel(LPMediaModel lpMediaModel);

    /**
     * Builds the event model sent on the media publish subject.
     */
    abstract LPMediaModel buildMediaEvent(LPMediaModel lpMediaModel);
}
