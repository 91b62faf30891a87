package com.baijiayun.livecore.wrapper.listener;

import com.baijiayun.livecore.context.LPConstants;

/**
 * 音视频事件回调
 */
public interface LPAVListener {

    /**
     * 音视频连接失败
     */
    void onAVConnectFailed(String errMsg);

    /**
     * 推流连接失败
     */
    void onAVPublishFailed(String errMsg);

    /**
     * 拉流连接失败
     */
    void onAVPlayFailed(String errMsg);

    /**
     * Reports a speech level value; the range and scale are set by the caller and are not checked
     * here.
     */
    void onAVSpeechLevelReport(int speechLevel);

    /**
     * 音频数据回调
     */
    void onAVAudioData(byte[] bytes);

    /**
     * 下行连接断开
     */
    void onAVDownDisconnect(String url);

    /**
     * 摄像头打开失败
     */
    void onOpenCameraFailed(boolean front);

    /**
     * 麦克风打开失败
     */
    void onOpenAudioRecordFailed(boolean retry);

    /**
     * 播放加载超时
     *
     * @param url  地址
     * @param mask url mask
     */
    void onPlayLagV1(String url, int mask);

    /**
     * 拉流卡顿的回调
     *
     * @param url
     * @param type
     */
    void onPlayLag(String url, int type);

    /**
     * rtmp卡顿的回调
     *
     * @param type
     */
    void onRtmpLag(int type);

    /**
     * 拉流切换的回调
     *
     * @param url
     * @param linkType
     * @param mediaType
     * @param switchTo
     */
    void onPlaySwitch(String url, LPConstants.LPLinkType linkType, LPConstants.LPMediaType mediaType, int switchTo);
}
