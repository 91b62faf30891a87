/*
 * Declares the contract for pulling remote audio and video streams, each addressed by a string id.
 * Callers pick or switch the link type, hand in a BJYRtcEngine and register LPPlayerListener
 * callbacks. They then start playback per id with playVideo or playAudio and end it with
 * playAVClose. Per-id volume and network-quality streams, a downlink loss-rate stream and
 * video-size changes are exposed as Rx sources, and the live media and stream maps are returned
 * for lookup.
 */
package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.livecore.wrapper.model.LPAVMediaModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface LPPlayer {
    /**
     * 强制链路类型为TCP+cdn
     */
    boolean setLinkTypeTcpWithCdn(String threeDomain);

    boolean setLinkType(LPConstants.LPLinkType linkType);

    boolean switchUdpDownLinkServer();

    LPConstants.LPLinkType getLinkType();

    Flowable<LPConstants.LPLinkType> getObservableOfLinkType();

    void setPlayTcpWitIjk(boolean isPlayTcpWithIjk);

    void setWebrtcEngine(BJYRtcEngine rtcEngine);

    void addPlayerListener(LPPlayerListener listener);

    void removePlayerListener(LPPlayerListener listener);

    void playVideo(String stringId, LPVideoView videoView);

    /**
     * LPRTCPlayerMultiImpl ignores the definition argument here and forwards to the two-argument
     * playVideo.
     */
    void playVideo(String stringId, LPVideoView videoView, LPConstants.VideoDefinition videoDefinition);

    void playAudio(String stringId);

    void replay(String stringId);

    void playAVClose(String stringId);

    void release();

    /**
     * LPPlayerBase returns its own live map, keyed by media id under WebRTC or by real user id
     * otherwise, so callers see its later puts and removals.
     */
    ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel();

    /**
     * In LPPlayerBase the first call for an id creates that id's subject, and later calls for the
     * same id reuse it.
     */
    Flowable<LPConstants.MediaNetworkQuality> getObservableOfNetworkQuality(String stringId);

    /**
     * 拉流音量变化
     */
    Flowable<LPConstants.VolumeLevel> getObservableOfVolume(String stringId);

    Flowable<BJYRtcEventObserver.RemoteStreamStats> getObservableOfDownLinkLossRate();

    Observable<LPVideoSizeModel> getObservableOfVideoSizeChange();

    void leaveRoom();

    void mute();

    void unMute();

    void enableSpeakerPhone(boolean enable);

    int setRemoteVideoStreamType(String stringId, BJYRtcCommon.DualStreamType streamType);

    boolean isVideoPlaying(String stringId);

    Map<Object, Object> getStreamInfo(int link_mode);

    /**
     * 切换拉流视频的清晰度
     *
     * @param stringId   用户的ID
     * @param definition 设置播放视频的清晰度
     */
    void changeVideoDefinition(String stringId, LPConstants.VideoDefinition definition);

    ConcurrentHashMap<String, LPAVMediaModel> getChmUserStream();

    LPConstants.VideoDefinition getVideoDefinition(String stringId);

    boolean isRemoteVideoAvailable(String stringId);

    boolean isRemoteAudioAvailable(String stringId);

    Flowable<LPConstants.LPLinkType> getObservableOfPresenterUpStreamLinkType();
}
