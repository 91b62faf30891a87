package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.BRTCCanvas;
import org.jaltavia.sdk.IBRTCEventHandler;
import org.jaltavia.sdk.VideoStreamType;
import org.jaltavia.sdk.RenderMode;
import org.jaltavia.sdk.model.param.AudioParam;
import org.jaltavia.sdk.model.param.EncParam;
import org.jaltavia.sdk.model.param.RoomInfo;

/**
 * Engine surface the adapter calls.
 */
public interface RtcEngineApi {
    /**
     * 停止本地预览
     */
    void stopLocalPreview();

    /**
     * 开始显示远端视频
     *
     * @param uid
     * @param canvas
     */
    void startRemoteView(int uid, BRTCCanvas canvas);

    /**
     * 设置远端视图渲染模式
     *
     * @param uid
     * @param mode
     */
    void setRemoteRenderMode(int uid, RenderMode mode);

    /**
     * 设置远端视频流类型
     *
     * @param uid
     * @param streamType
     */
    void setRemoteVideoStreamType(int uid, VideoStreamType streamType);

    /**
     * 静音远端音频
     *
     * @param uid
     * @param mute
     */
    void muteRemoteAudio(int uid, boolean mute);


    /**
     * 开始本地预览
     *
     * @param canvas
     */
    void startLocalPreview(BRTCCanvas canvas);

    /**
     * 加入房间
     *
     * @param info
     */
    void enterRoom(RoomInfo info);

    /**
     * 设置音频参数
     *
     * @param params
     */
    void setAudioParam(AudioParam params);

    /**
     * 设置视频编码参数
     *
     * @param params
     */
    void setEncParam(EncParam params);

    /**
     * 设置事件回调
     *
     * @param listener
     */
    void setEventHandler(IBRTCEventHandler listener);

    /**
     * 设置编码器镜像
     *
     * @param enabled
     */
    void setVideoEncoderMirror(boolean enabled);

    /**
     * 静音远端视频
     *
     * @param uid
     * @param mute
     */
    void muteRemoteVideoStream(int uid, boolean mute);

    /**
     * 静音所有远端音频
     *
     * @param mute
     */
    void muteAllRemoteAudio(boolean mute);

    /**
     * 静音所有远端视频
     *
     * @param mute
     */
    void muteAllRemoteVideoStreams(boolean mute);

    /**
     * 启用本地音频
     *
     * @param enabled
     */
    void enableLocalAudio(boolean enabled);

    /**
     * 本地视频静音
     * @param mute
     */
    void muteLocalVideo(boolean mute);

    /**
     * 本地音频静音
     *
     * @param mute
     */
    void muteLocalAudio(boolean mute);

    /**
     * 退出房间
     */
    void exitRoom();

    /**
     * 切换摄像头
     */
    void switchCamera();
}
