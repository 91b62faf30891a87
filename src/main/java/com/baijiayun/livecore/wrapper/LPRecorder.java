/*
 * Declares the contract for capturing and publishing the local camera and microphone stream.
 * Callers choose the link type, supply a BJYRtcEngine and an LPCameraView preview, attach or
 * detach audio and video, then call publish and stopPublishing. Camera controls, beauty filter,
 * capture definition, dual-stream mode and mirroring are set through the same object. Camera and
 * mic state, volume, uplink loss rate, definition changes, raw audio bytes and screenshots are
 * delivered as Rx sources, and leaveRoom and release end use of the recorder.
 */
package com.baijiayun.livecore.wrapper;

import android.view.View;

import com.baijia.baijiashilian.liveplayer.LivePlayerInfo;
import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPMediaResolutionModel;
import com.baijiayun.livecore.models.LPVideoScreenshot;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;

import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

public interface LPRecorder {

    boolean setTcpWithCdn(String threeDomain);

    /**
     * 设置当前使用的连麦模式UDP或者TCP
     */
    boolean setLinkType(LPConstants.LPLinkType linkType);

    /**
     * 获取当前连麦模式UDP或者TCP
     */
    LPConstants.LPLinkType getLinkType();

    Flowable<LPConstants.LPLinkType> getObservableOfLinkType();

    void switchCamera();

    void setLocalVideoMirror(boolean isMirror);

    /*设置是否开启视频镜像*/
    void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mirrorMode);

    <T extends View> T getPreview();

    void setPreview(LPCameraView cameraView);

    void attachAVideo();

    void detachAVideo();

    void attachVideo();

    void detachVideo();

    void invalidVideo();

    void attachAudio();

    void detachAudio();

    LPCameraView getCameraView();

    void release();

    void setWebrtcEngine(BJYRtcEngine engine);

    Flowable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate();

    /**
     * Marked deprecated; uplink data is also offered as LocalStreamStats by
     * getObservableOfUpPacketLossRate.
     */
    @Deprecated
    Flowable<LPConstants.MediaNetworkQuality> getObservableOfNetworkQuality();

    Flowable<LPConstants.VolumeLevel> getObservableOfVolume();

    void publish();

    void stopPublishing();

    void leaveRoom();

    /**
     * 摄像头是否已经开启
     */
    Flowable<Boolean> getObservableOfCameraOn();

    /**
     * 麦克风是否已经开启
     */
    Flowable<Boolean> getObservableOfMicOn();

    int getCameraCount();

    String getPublishSession();

    String getStreamName();

    void openFlashLight();

    void closeFlashLight();

    boolean isPublishing();

    boolean isBeautyFilterOn();

    void openBeautyFilter();

    void closeBeautyFilter();

    Flowable<Boolean> getObservableOfBeautyFilterChange();

    int getPublishIndex();

    LPIpAddress getUpLinkServer();

    LPConstants.LPResolutionType getVideoDefinition();

    Flowable<LPConstants.LPResolutionType> getObservableOfVideoDefinition();

    /**
     * Returns an LPError value rather than void, so the outcome of the change has to be read from
     * the result.
     */
    LPError setCaptureVideoDefinition(LPConstants.LPResolutionType videoDefinition);

    boolean getVideoMirrorMode();

    int getStreamId();

    /**
     * 是否开启双流模式
     */
    int enableDualStreamMode(boolean enableType);

    LPMediaResolutionModel getResolution();

    boolean getCameraOrientation();

    boolean isAudioAttached();

    boolean isVideoAttached();

    LPConstants.LPResolutionType getMaxVideoDefinition();

    Observable<byte[]> getObservableOfAudioData();

    void setAudioPcmEnable(boolean 是否开启);

    /**
     * Returns nothing; the only screenshot-typed output on this interface is
     * getObservableOfVideoScreenshot.
     */
    void takeVideoScreenshot(String filePath);

    Flowable<LPVideoScreenshot> getObservableOfVideoScreenshot();

    PublishSubject<LPResRoomMediaControlModel> getMediaControlModelPublishSubject();

    LivePlayerInfo getUpStreamInfo(int 链路类型);

    void switchUDPLink(String url, int port);
}
