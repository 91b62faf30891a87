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
     * 释放引擎
     */
    void release();

    /**
     * 设置远端视图
     *
     * @param uid
     * @param canvas
     */
    void setRemoteView(int uid, BRTCCanvas canvas);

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
     * 设置远端流控制
     *
     * @param uid
     * @param enabled
     */
    void setRemoteStreamEnabled(int uid, boolean enabled);


    /**
     * 设置本地视图
     *
     * @param canvas
     */
    void setLocalView(BRTCCanvas canvas);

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
    void setRoomListener(IBRTCEventHandler listener);

    /**
     * 打开音频采集
     *
     * @param enabled
     */
    void enableAudio(boolean enabled);

    /**
     * 管控远端流
     *
     * @param uid
     * @param mute
     */
    void muteRemoteStream(int uid, boolean mute);

    /**
     * 本地流静音
     *
     * @param mute
     */
    void muteLocalAudio(boolean mute);

    /**
     * 本地视频静音
     *
     * @param mute
     */
    void muteLocalVideo(boolean mute);

    /**
     * 启用视频采集
     *
     * @param enabled
     */
    void enableLocalVideo(boolean enabled);

    /**
     * 启用辅流采集
     * @param enabled
     */
    void enableSubStream(boolean enabled);

    /**
     * 启用美颜
     *
     * @param enabled
     */
    void enableBeauty(boolean enabled);

    /**
     * 退出房间
     */
    void leaveRoom();

    /**
     * 切换摄像头
     */
    void switchCamera();
}
