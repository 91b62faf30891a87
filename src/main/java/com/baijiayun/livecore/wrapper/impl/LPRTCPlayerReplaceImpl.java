/*
 * Adapts the base RTC player so that each user's stream of type 0 is paired with a type 2 stream
 * (or, failing that, type 4), and type 1 with type 3. Playing, closing or checking one side of a
 * pair then acts on both. findPairedStreamId looks up the partner in the shared streamModels map,
 * and playVideo, playAVClose and isVideoPlaying route through it, sending video to whichever side
 * has video on and audio to the other. The publish, unpublish, first-frame and remote-video
 * callbacks run the base handling first, then restart playback on the pair as streams appear or
 * vanish. buildMediaEvent merges a pair's audio and video flags into one media event.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.text.TextUtils;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.livecore.wrapper.model.LPRTCDownStreamStatus;
import com.baijiayun.livecore.wrapper.model.LPRTCStreamModel;
import com.baijiayun.livecore.wrapper.model.LPRTCUserAction;

import io.reactivex.Flowable;

public class LPRTCPlayerReplaceImpl extends LPRTCPlayerBase {

    LPRTCPlayerReplaceImpl(BJYRtcEngine rtcEngine, LPSDKContext lpSDKContext) {
        super(rtcEngine, lpSDKContext);
    }

    /**
     * True while the stream is still subscribing or has PLAY_VIDEO at the head of its action
     * queue, that is, while a play request is already under way. False for an id with no stream
     * model.
     */
    private boolean isSubscribingOrQueuedPlay(String mediaId) {
        LPRTCStreamModel streamModel = streamModels.get(mediaId);
        if (streamModel == null) return false;
        if (streamModel.status == LPRTCDownStreamStatus.SUBSCRIBING) return true;
        return streamModel.actionQueue != null && streamModel.actionQueue.peek() == LPRTCUserAction.PLAY_VIDEO;
    }

    /**
     * Asks the base class about this exact id, skipping the partner lookup that the public
     * isVideoPlaying override adds.
     */
    private boolean isVideoPlayingInBase(String mediaId) {
        return super.isVideoPlaying(mediaId);
    }

    // Returns the id of a known stream of the same user that stands in for the given one, or null.
    private String findPairedStreamId(String targetMediaId) {
        String resultMediaId = null;
        if ("-1".equals(targetMediaId)) return resultMediaId;
        String userId = getStreamId(targetMediaId);
        int type = getStreamType(targetMediaId);
        // A partner counts only if it is already in streamModels. Type 2 is tried before type 4,
        // so with both present type 4 is never returned. Types other than 0 and 1, and the id
        // "-1", get null.
        switch (type) {
            case 0:
                resultMediaId = buildMediaId(userId, 2);
                if (!streamModels.containsKey(resultMediaId)) {
                    resultMediaId = buildMediaId(userId, 4);
                }
                if (!streamModels.containsKey(resultMediaId)) {
                    resultMediaId = null;
                }
                break;
            case 1:
                resultMediaId = buildMediaId(userId, 3);
                if (!streamModels.containsKey(resultMediaId)) {
                    resultMediaId = null;
                }
                break;
        }
        return resultMediaId;
    }

    @Override
    public Flowable<LPConstants.LPLinkType> getObservableOfPresenterUpStreamLinkType() {
        // Never emits, so subscribers get no link type, only completion.
        return Flowable.empty();
    }

    /**
     * Passes the id to listeners unchanged, while the other notify methods hand listeners the id
     * returned by getStreamId.
     */
    @Override
    void notifyReadyToPlay(String mediaId) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onReadyToPlay(mediaId);
        }
    }

    @Override
    void notifyPlayVideoSuccess(String mediaId) {
        String userId = getStreamId(mediaId);
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayVideoSuccess(userId);
        }
    }

    @Override
    void notifyPlayAudioSuccess(String mediaId) {
        String userId = getStreamId(mediaId);
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayAudioSuccess(userId);
        }
    }

    @Override
    void notifyPlayClose(String mediaId) {
        String userId = getStreamId(mediaId);
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayClose(userId);
        }
    }

    @Override
    public String buildRtmpMixUrl() {
        return super.buildRtmpMixUrl();
    }

    /**
     * The node played from in mix mode, as the statistics reporter asks for it: the mixed RTMP
     * stream's address.
     */
    public String getDownNodeList() {
        return buildRtmpMixUrl();
    }

    /**
     * When a type 2 or 4 stream goes away, its type 0 partner is closed and replayed; when type 3
     * goes, type 1 is. Replay means video if that model has video on, else audio only. Other
     * types, or a partner without a media model, change nothing.
     */
    @Override
    void onUnPublish(int streamType, String mediaIdOuter) {
        super.onUnPublish(streamType, mediaIdOuter);
        String mediaId = buildMediaId(mediaIdOuter, streamType);
        LPMediaModel mediaModel;
        String curMediaId;
        switch (streamType) {
            case 2:
            case 4:
                curMediaId = buildMediaId(mediaIdOuter, 0);
                mediaModel = userMediaModels.get(curMediaId);
                if (mediaModel != null) {
                    playAVClose(curMediaId);
                    if (mediaModel.videoOn) {
                        // The view is looked up under the id built for the stream that was
                        // unpublished.
                        playVideo(curMediaId, userVideoViews.get(mediaId));
                    } else if (mediaModel.audioOn) {
                        playAudio(curMediaId);
                    }
                }
                break;
            case 3:
                curMediaId = buildMediaId(mediaIdOuter, 1);
                mediaModel = userMediaModels.get(curMediaId);
                if (mediaModel != null) {
                    playAVClose(curMediaId);
                    if (mediaModel.videoOn) {
                        playVideo(curMediaId, userVideoViews.get(mediaId));
                    } else if (mediaModel.audioOn) {
                        playAudio(curMediaId);
                    }
                }
                break;
        }
    }

    /**
     * Only types 2 and 4 report ready-to-play, with the id as received, after the base handling.
     */
    @Override
    void onFirstFrameAvailable(String mediaIdOuter, int streamType) {
        super.onFirstFrameAvailable(mediaIdOuter, streamType);
        switch (streamType) {
            case 2:
            case 4:
                notifyReadyToPlay(mediaIdOuter);
                break;
        }
    }

    @Override
    void onPublishResult(int type, String mediaId) {
        super.onPublishResult(type, mediaId);
        switch (type) {
            // Type 4 replays into the view stored under the raw id, but only when a stream model
            // for the type 4 id exists.
            case 4:
                String curMediaId4SendPublish = buildMediaId(mediaId, type);
                if (streamModels.get(curMediaId4SendPublish) == null) return;
                LPLogger.d(TAG, "onPublishResult media " + mediaId + ", view=" + userVideoViews.get(mediaId));
                playVideo(mediaId, userVideoViews.get(mediaId));
                break;
            // Types 0 and 1: if nothing is subscribing or queued for the stream, the publish is
            // announced again so playback gets another attempt.
            case 0:
            case 1:
                if (!isSubscribingOrQueuedPlay(buildMediaId(mediaId, type))) {
                    notifyMediaPublish(buildMediaId(mediaId, type));
                    LPLogger.w(TAG, "onPublishResult no playing " + buildMediaId(mediaId, type) + ", retry");
                }
                break;
            // Type 3 is only announced while its type 1 partner is not playing; otherwise it is
            // subscribed with audio and video requested.
            case 3:
                if (!isVideoPlayingInBase(buildMediaId(mediaId, 1))) {
                    notifyMediaPublish(buildMediaId(mediaId, type));
                } else {
                    rtcEngine.subscribe(mediaId, true, true, type);
                }
                break;
            // Type 2 is subscribed only when its type 0 partner plays or is about to. PLAY_VIDEO
            // is then queued on its stream model so it is shown once subscribed; with no model the
            // action is dropped.
            case 2:
                if (isVideoPlayingInBase(buildMediaId(mediaId, 0))
                        || isSubscribingOrQueuedPlay(buildMediaId(mediaId, 0))) {
                    rtcEngine.subscribe(mediaId, true, true, type);
                    LPRTCStreamModel model = streamModels.get(buildMediaId(mediaId, type));
                    if (model != null) {
                        model.actionQueue.offer(LPRTCUserAction.PLAY_VIDEO);
                    }
                }
                break;
        }
    }

    @Override
    void onRemoteVideoAvailable(String mediaId, int streamType) {
        super.onRemoteVideoAvailable(mediaId, streamType);
        String curMediaId = buildMediaId(mediaId, streamType);
        switch (streamType) {
            // Type 2 video plays at once into the view stored under the raw id.
            case 2:
                LPVideoView videoView = userVideoViews.get(mediaId);
                playVideo(curMediaId, videoView);
                break;
            // The type 1 view is fetched before playAVClose, which closes both partners. Type 3
            // video then takes over that view, and type 1 is reopened for audio only.
            case 3:
                String curMediaId2 = buildMediaId(mediaId, 1);
                if (isVideoPlayingInBase(curMediaId2)) {
                    LPVideoView playingVideoView = userVideoViews.get(curMediaId2);
                    playAVClose(curMediaId2);
                    playVideo(curMediaId, playingVideoView);
                    playAudio(curMediaId2);
                }
                break;
        }
    }

    @Override
    public void playAVClose(String mediaId) {
        // For a paired id both sides are closed, partner first; otherwise the base close handles
        // the id alone.
        String pairedMediaId = findPairedStreamId(mediaId);
        if (TextUtils.isEmpty(pairedMediaId)) {
            super.playAVClose(mediaId);
        } else {
            doPlayAVClose(pairedMediaId);
            doPlayAVClose(mediaId);
        }
    }

    /**
     * Does nothing; the flag is ignored.
     */
    @Override
    public void setPlayTcpWitIjk(boolean tcp) {
    }

    @Override
    public boolean isVideoPlaying(String mediaId) {
        // "-1" always counts as playing. Any other id is playing when it or its partner plays in
        // the base class, so a type 0 id reports true while only its type 2 partner shows video.
        if ("-1".equals(mediaId)) return true;
        if (super.isVideoPlaying(mediaId)) {
            return true;
        }
        String pairedMediaId = findPairedStreamId(mediaId);
        if (TextUtils.isEmpty(pairedMediaId)) {
            return false;
        } else {
            return super.isVideoPlaying(pairedMediaId);
        }
    }


    /**
     * The definition is ignored; playback goes through the two-argument overload and its pairing.
     */
    @Override
    public void playVideo(String mediaId, LPVideoView view, LPConstants.VideoDefinition definition) {
        playVideo(mediaId, view);
    }

    /**
     * Cameras are always publishable. ExtScreenShare is publishable only when no RTMP playback
     * runs and the user has no type 1 stream model. MainScreenShare and Media are publishable
     * unless the user's type 0 media model exists with video on. Every other source type is
     * refused.
     */
    @Override
    boolean isPublishable(LPMediaModel mediaModel) {
        if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtCamera
                || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera) {
            return true;
        } else if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtScreenShare && !rtmpPlaying &&
                !streamModels.containsKey(buildMediaId(mediaModel.getUser().getUserId(), 1))) {
            return true;
        } else {
            if ((mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.Media)) {
                String mediaId = buildMediaId(mediaModel.getUser().getUserId(), 0);
                if (userMediaModels.containsKey(mediaId)) {
                    return !userMediaModels.get(mediaId).videoOn;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Closes the model's own stream and the user's type 0 stream. Type 0 is then reopened through
     * the pairing playVideo if either the given model or the stored type 0 model has audio or
     * video on; otherwise both stay closed.
     */
    @Override
    protected void prepareMediaModel(LPMediaModel mediaModel) {
        String cameraMediaId = buildMediaId(mediaModel.getUser().getUserId(), 0);
        playAVClose(mediaModel.getMediaId());
        playAVClose(cameraMediaId);

        if (mediaModel.isAudioOn() || mediaModel.isVideoOn()) {
            playVideo(cameraMediaId, userVideoViews.get(cameraMediaId));
        } else {
            LPMediaModel videoMedia = userMediaModels.get(cameraMediaId);
            if (videoMedia != null && (videoMedia.isAudioOn() || videoMedia.isVideoOn())) {
                playVideo(cameraMediaId, userVideoViews.get(cameraMediaId));
            }
        }
    }

    /**
     * Finds the other half of the event's pair: type 0 for Media and MainScreenShare, type 1 for
     * ExtScreenShare, type 2 or else 4 for MainCamera, and type 3 for ExtCamera. If found, a copy
     * is returned whose flags are the OR of both sides. For example, one side with video only plus
     * one with audio only gives a model with both on. Otherwise the event is returned unchanged.
     */
    @Override
    LPMediaModel buildMediaEvent(LPMediaModel mediaModel) {
        LPMediaModel screenMedia = null, cameraMedia = null;
        String userId = mediaModel.getUser().getUserId();
        switch (mediaModel.getMediaSourceType()) {
            case Media:
            case MainScreenShare:
                screenMedia = userMediaModels.get(buildMediaId(userId, 0));
                cameraMedia = mediaModel;
                break;
            case ExtScreenShare:
                screenMedia = userMediaModels.get(buildMediaId(userId, 1));
                cameraMedia = mediaModel;
                break;
            case MainCamera:
                if (userMediaModels.get(buildMediaId(userId, 2)) == null) {
                    screenMedia = userMediaModels.get(buildMediaId(userId, 4));
                } else {
                    screenMedia = userMediaModels.get(buildMediaId(userId, 2));
                }
                cameraMedia = mediaModel;
                break;
            case ExtCamera:
                screenMedia = userMediaModels.get(buildMediaId(userId, 3));
                cameraMedia = mediaModel;
                break;
        }

        if (screenMedia != null && cameraMedia != null) {
            // Only the fields listed below are copied into the new model; any other field keeps
            // its default.
            LPMediaModel rtcMediaModel = new LPMediaModel();
            rtcMediaModel.user = mediaModel.user;
            rtcMediaModel.classId = mediaModel.classId;
            rtcMediaModel.userId = mediaModel.userId;
            rtcMediaModel.messageType = mediaModel.messageType;
            rtcMediaModel.isScreenShare = mediaModel.isScreenShare;
            rtcMediaModel.keepAlive = mediaModel.keepAlive;
            rtcMediaModel.link_type = mediaModel.link_type;
            rtcMediaModel.publishServer = mediaModel.publishServer;
            rtcMediaModel.publishIndex = mediaModel.publishIndex;
            rtcMediaModel.audioOn = screenMedia.audioOn || cameraMedia.audioOn;
            rtcMediaModel.videoOn = screenMedia.videoOn || cameraMedia.videoOn;
            rtcMediaModel.mediaId = mediaModel.mediaId;
            mediaModel = rtcMediaModel;
        }
        return mediaModel;
    }

    /**
     * If the partner's model has video on, the given id plays audio and the partner's video fills
     * the view. If the partner has only audio, the roles swap. A partner with neither on plays
     * nothing. A partner stream with no media model makes the given id be announced as published
     * again.
     */
    @Override
    public void playVideo(String mediaId, LPVideoView view) {
        String pairedMediaId = findPairedStreamId(mediaId);
        if (TextUtils.isEmpty(pairedMediaId)) {
            super.playVideo(mediaId, view);
        } else {
            LPMediaModel mediaModel = userMediaModels.get(pairedMediaId);
            if (mediaModel != null) {
                if (mediaModel.videoOn) {
                    super.playAudio(mediaId);
                    super.playVideo(pairedMediaId, view);
                } else if (mediaModel.audioOn) {
                    super.playAudio(pairedMediaId);
                    super.playVideo(mediaId, view);
                }
            } else {
                notifyMediaPublish(mediaId);
            }
        }
    }
}
