/*
 * Routes streams of teachers, and of assistants playing media, through the parent chain's direct
 * handle and do methods. All other users' streams go to the LPRTCPlayerReplaceImpl behaviour via
 * super. The overridden callbacks and playback calls build or take an id, test it with
 * isTeacherOrAssistant against userMediaModels, and pick the path from the result. Media events
 * are passed on unchanged, and these users are treated as publishable.
 */
package com.baijiayun.livecore.wrapper.impl;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

class LPRTCPlayerMultiImpl extends LPRTCPlayerReplaceImpl {

    LPRTCPlayerMultiImpl(BJYRtcEngine rtcEngine, LPSDKContext sdkContext) {
        super(rtcEngine, sdkContext);
    }

    // 老师，或者播放媒体的助教
    private boolean isTeacherOrAssistant(String stringId) {
        // Looks up the exact id first, then the part before the first underscore; e.g. "77_2"
        // misses and falls back to "77". An unknown id or any other user type gives false.
        LPMediaModel mediaModel = userMediaModels.get(stringId);
        if (mediaModel == null) {
            mediaModel = userMediaModels.get(stripMediaSuffix(stringId));
        }
        return mediaModel != null && (mediaModel.getUser().getType() == LPConstants.LPUserType.Teacher ||
                (mediaModel.getUser().getType() == LPConstants.LPUserType.Assistant && mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.Media));
    }

    /**
     * Returns the text before the first underscore, e.g. "a_b_c" gives "a"; an id without an
     * underscore is returned unchanged.
     */
    private String stripMediaSuffix(String stringId) {
        if (stringId.contains("_")) {
            return stringId.substring(0, stringId.indexOf("_"));
        } else {
            return stringId;
        }
    }

    @Override
    void notifyReadyToPlay(String userId) {
        for (LPPlayerListener playerListener : playerListeners) {
            playerListener.onReadyToPlay(userId);
        }
    }

    @Override
    void notifyPlayVideoSuccess(String userId) {
        for (LPPlayerListener playerListener : playerListeners) {
            playerListener.onPlayVideoSuccess(userId);
        }
    }

    @Override
    void notifyPlayAudioSuccess(String userId) {
        for (LPPlayerListener playerListener : playerListeners) {
            playerListener.onPlayAudioSuccess(userId);
        }
    }

    @Override
    void notifyPlayClose(String userId) {
        for (LPPlayerListener playerListener : playerListeners) {
            playerListener.onPlayClose(userId);
        }
    }

    @Override
    void onUnPublish(int id, String userId) {
        if (isTeacherOrAssistant(buildMediaId(userId, id))) {
            handleUnPublishResult(userId, id);
        } else {
            super.onUnPublish(id, userId);
        }
    }

    @Override
    public boolean isVideoPlaying(String userId) {
        if (isTeacherOrAssistant(userId)) {
            // For these users the answer comes from streamModels, and no entry there means false.
            return streamModels.containsKey(userId) && streamModels.get(userId).isVideoPlaying;
        }
        return super.isVideoPlaying(userId);
    }

    @Override
    void onFirstFrameAvailable(String userId, int streamID) {
        if (isTeacherOrAssistant(buildMediaId(userId, streamID))) {
            handleFirstFrame(userId, streamID);
        } else {
            super.onFirstFrameAvailable(userId, streamID);
        }
    }

    @Override
    void onPublishResult(int streamID, String userId) {
        String mediaId = buildMediaId(userId, streamID);
        if (isTeacherOrAssistant(mediaId)) {
            handlePublishResult(userId, streamID);
            // Direct publishes also trigger notifyMediaPublish, which the parent path is not shown
            // doing here.
            notifyMediaPublish(mediaId);
        } else {
            super.onPublishResult(streamID, userId);
        }
    }

    @Override
    void onRemoteVideoAvailable(String userId, int streamID) {
        if (isTeacherOrAssistant(buildMediaId(userId, streamID))) {
            handleRemoteVideoAvailable(userId, streamID);
        } else {
            super.onRemoteVideoAvailable(userId, streamID);
        }
    }

    @Override
    public void playAVClose(String userId) {
        if (isTeacherOrAssistant(userId)) {
            doPlayAVClose(userId);
        } else {
            super.playAVClose(userId);
        }
    }

    @Override
    public void playVideo(String userId, LPVideoView videoView) {
        if (isTeacherOrAssistant(userId)) {
            doPlayVideo(userId, videoView);
        } else {
            super.playVideo(userId, videoView);
        }
    }

    /**
     * Returns the model object it was given, with no changes.
     */
    @Override
    LPMediaModel buildMediaEvent(LPMediaModel mediaModel) {
        return mediaModel;
    }

    @Override
    boolean isPublishable(LPMediaModel mediaModel) {
        // Checks by the model's media id, so a teacher or media assistant is publishable whatever
        // the parent test would say.
        if (isTeacherOrAssistant(mediaModel.getMediaId())) {
            return true;
        }
        return super.isPublishable(mediaModel);
    }

    @Override
    protected void prepareMediaModel(LPMediaModel mediaModel) {// 老师和助教不在这里处理
        // Skips every assistant whatever the media source, a wider test than isTeacherOrAssistant,
        // which counts assistants only when the source is Media.
        if (mediaModel.getUser().getType() != LPConstants.LPUserType.Teacher) {
            if (mediaModel.getUser().getType() != LPConstants.LPUserType.Assistant) {
                super.prepareMediaModel(mediaModel);
            }
        }
    }

    /**
     * The definition is discarded, and the call goes through this class's two-argument playVideo,
     * so routing stays the same.
     */
    @Override
    public void playVideo(String stringId, LPVideoView videoView, LPConstants.VideoDefinition videoDefinition) {
        playVideo(stringId, videoView);
    }

}
