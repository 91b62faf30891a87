/*
 * Declares the callbacks for RTC engine events: joining and leaving, publish and subscribe
 * results, remote audio and video availability, resolution, volume, network quality, errors, kicks
 * and freezes. Subclasses must implement every abstract method, while onEngineReady, onWarning,
 * onLocalStreamStats and onRemoteStreamStats have empty bodies and may be overridden only when
 * needed. The nested WarningInfo, LocalStreamStats and RemoteStreamStats classes are plain holders
 * with public fields, carrying the data for onWarning and the two stats callbacks.
 */
package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Baijiayun RTC SDK Event abstract class.
 */

public abstract class BJYRtcEventObserver {

    /**
     * Fields are public and have no initial values set, so code, sessionType and uid stay null
     * unless the sender fills them.
     */
    public static class WarningInfo {
        public BJYRtcCommon.WarningCode code;
        public BJYRtcCommon.BJYSessionType sessionType;
        public String uid;
    }

    /**
     * Statistics for the local side, passed to onLocalStreamStats; rates and bitrates are doubles
     * while rtt, fps and frame size are ints.
     */
    public static class LocalStreamStats {
        public int uploadLossRate;       //上行丢包率
        public int downloadLossRate;     //下行丢包率

        public int audioRtt;             //音频通信RTT
        public int videoRtt;             //视频通信RTT

        public double  videoBitrateSent;          //发送码率 bps
        public int   fpsSent;             //发送帧率
        public int   height;                  //视频高度
        public int   width;                   //视频宽度

        public double  audioBitrateSent;           //音频发送码率
        public double  audioPacketsLostRateSent;   //音频丢包率

        public boolean  isVideoFreezed;       //视频卡顿是否进行中
        public boolean  isAudioFreezed;       //音频卡顿是否进行中

        public double  videoPacketsLostRateSent; // 视频丢包率
        public BJYRtcCommon.BJYSessionType sessionType;// 视频流类型
    }

    /**
     * Statistics for one received stream, passed to onRemoteStreamStats along with a separate uid
     * argument; the stream type field is named sessType here, not sessionType.
     */
    public static class RemoteStreamStats {
        public String        uid;           //远端流的业务uid
        public double  receivedVideoBitrate;             //接收码率 bps
        public int        fps;               //接收帧率fps
        public int        videoInterFrameDelayMax;           //最大帧间隔 ms
        public int        height;            //视频高度
        public int        width;             //视频宽度

        public double  receivedAudioBitrate;              //收到音频码率 bps

        public double  receivedAudioLossRate;             //接受音频丢包率

        public boolean  isVideoFreezed;                    //视频卡顿是否进行中，只在拉流时有效
        public boolean  isAudioFreezed;                    //音频卡顿是否进行中，只在拉流时有效

        public double   receivedVideoLostRate;             //收到视频丢包率
        public BJYRtcCommon.BJYSessionType sessType;           //视频流类型

    }

    // 加入房间结果
    public abstract void onJoinRoomResult(int errorCode);

    public abstract void onDisconnected(int code,String message);

    public abstract void onAbnormalDisconnect( String reason,String message);

    /**
     * Deprecated like onRemoteStreamLost and onStreamInfo, yet still abstract, so every subclass
     * must implement all three, even as empty methods.
     */
    @Deprecated
    public abstract void onStreamLost(double loss, double duration);
    @Deprecated
    public abstract void onRemoteStreamLost(String uid, double loss, double duration);

    public abstract void onRtcLag(String uid);
    public abstract void onRtcLagV1(String uid);
    // 开启/关闭分享结果
    public abstract void onPublishResult(int errorCode, String id);

    public abstract void onPublishServerReceived(String id);
    // onPublishFailed event
    public abstract void onPublishFailed(int errorCode, String id, String reason);
    // 取消分享结果
    public abstract void onUnpublishResult(int errorCode, String id);
    // 订阅结果
    public abstract void onSubscribeResult(int errorCode, String id, String uids);
    // 订阅失败
    public abstract void onSubscribeFailed(String uid, int errorCode, String id, String uids);

    // 取消订阅结果
    public abstract void onUnsubscribeResult(int errorCode, String id);

    @Deprecated
    public abstract void onStreamInfo(HashMap<String, String> statusInfo);

    // 音量大小
    public abstract void onAudioVolumeIndication(HashMap<String, String> statusInfo);

    public abstract void onNetworkQuality(String uid,int tx,int rx);
    public abstract void onKickout(String id);
    /**
     * sessionType arrives as a plain int in these callbacks, while WarningInfo, the stats classes
     * and onPublishFreeze use BJYRtcCommon types.
     */
    public abstract void onFirstFrameAvailable(String uid, int sessionType);
    public abstract void onRemoteVideoAvailable(String uid, int sessionType);
    public abstract void onRemoteAudioAvailable(String uid, int sessionType);
    public abstract void onPhoneStatus(boolean on);
    public abstract void onVideoResolution(int sessionType, String uid);

    /**
     * Errors come as a BJYRtcErrors value, not as an int code like the result callbacks.
     */
    public abstract void onOccurError(BJYRtcErrors errorCode);

    public abstract void onScreenshotReady(String id, String  path);

    /**
     * Values are org.json arrays, each keyed by a string.
     */
    public abstract void onGetServersResult(Map<String, JSONArray> data);

    /**
     * settings is typed Object, so implementers must cast it to the type the sender passes.
     */
    public abstract void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode state, Object settings);

    public abstract void onFrameResolutionChanged(int width, int height, int rotation, int sessionType,  String streamId);
    public abstract void onUserJoined_Agora (String uid);

    public abstract void onUserOffline_Agora(String uid, int elapsed);

    public void onEngineReady() {};
    public void onWarning(WarningInfo info) {};
    public void onLocalStreamStats(LocalStreamStats stats) {};
    public void onRemoteStreamStats(String uid, RemoteStreamStats stats) {};

    public abstract void onTokenExpired_Agora();

    public abstract void  onPublishFreeze(BJYRtcCommon.BJYEngineType type, String uid, boolean freeze);
}
