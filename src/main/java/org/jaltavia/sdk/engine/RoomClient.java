/*
 * Adapts a TRTC engine, reached through TrtcCloudWrapper, to the BaseEngine API. Most public calls
 * do no work themselves: they post a task object that is given this client to workerHandler, or
 * post canvas binding to mainHandler. Engine callbacks arrive in the inner TrtcListener. It
 * forwards them to the IBRTCEventHandler held in listener and keeps remoteUsers in step as users
 * join and leave. It also sends join, leave and statistics reports as JSON over dataChannel. The
 * TRTC listener is attached only in create, so instances have to come from create, since the
 * constructor is private.
 */
package org.jaltavia.sdk.engine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.dalsano.webrtc.Logging;
import org.dalsano.webrtc.sdk.VloudClient;
import org.dalsano.webrtc.sdk.VloudDataChannel;
import org.jaltavia.sdk.BRTCCanvas;
import org.jaltavia.sdk.IBRTCEventHandler;
import org.jaltavia.sdk.VideoStreamType;
import org.jaltavia.sdk.RenderMode;
import org.jaltavia.sdk.UserOfflineReason;
import org.jaltavia.sdk.adapter.BaseEngine;
import org.jaltavia.sdk.adapter.ProxyCanvas;
import org.jaltavia.sdk.adapter.SignedTokenInfo;
import org.jaltavia.sdk.adapter.util.UserIdUtil;
import org.jaltavia.sdk.model.param.AudioParam;
import org.jaltavia.sdk.model.param.EncParam;
import org.jaltavia.sdk.model.param.RoomInfo;
import org.jaltavia.sdk.model.output.JoinInfo;
import org.jaltavia.sdk.model.remote.RemoteUserInfo;
import org.jaltavia.sdk.model.output.StatsReport2;
import org.jaltavia.sdk.model.output.VolumeInfo;

public class RoomClient extends BaseEngine {

    //TRTC
    TrtcCloudWrapper cameraController = new TrtcCloudWrapper(this.context);
    /**
     * Compared as a string in convertStatistics, character by character: for "7.8.9518" against
     * "7.5" the third characters are '8' and '5', so compareTo is positive and protocolVersion is
     * left unchanged.
     */
    private String sdkVersion = "7.8.9518";
    private String userId;
    private TrtcListener trtcListener = new TrtcListener();

    /**
     * Keyed by the int that parseUserId makes from a TRTC user id string; entries are added in
     * onRemoteUserEnterRoom and removed in onRemoteUserLeaveRoom.
     */
    Map<Integer, RemoteStreamSlot> remoteUsers;

    /**
     * Sent as the start time of the joinRoomSuccess report and reset to 0 once that report is
     * sent.
     */
    public long joinStartTime = 0;
    boolean micMuted = false;
    boolean cameraMuted = false;
    boolean remoteAudioMuted = false;
    boolean remoteVideoMuted = false;
    String streamId;
    String roomId;
    IBRTCEventHandler listener;
    EncParam encParam;
    /**
     * Every report is sent through this channel; onExitRoom stops and releases it, then sets it to
     * null.
     */
    VloudDataChannel dataChannel;


    private RoomClient(SignedTokenInfo tokenInfo) {
        super(tokenInfo, "TBRTC");
        // The log level is set before init, so only error-severity VloudClient logging is kept.
        VloudClient.setLogLevel(Logging.Severity.LS_ERROR);
        VloudClient.init(context);
        remoteUsers = new HashMap();
    }

    @Override
    public void exitRoom() {
        // Like the other posted calls, this returns at once; the work runs later on the worker
        // thread in posting order.
        workerHandler.post(new ExitRoomTask(this));
    }


    @Override
    public void switchCamera() {

        // Unlike the calls around it, this runs straight away on the caller's thread instead of
        // being posted.
        cameraController.switchCamera();
    }

    private void attachCameraListener() {
        // Called once from create, so every TRTC callback goes to the single trtcListener
        // instance.
        cameraController.setListener(trtcListener);
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        workerHandler.post(new AllRemoteAudioMuteTask(this, mute));
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        workerHandler.post(new AllRemoteVideoMuteTask(this, mute));
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        workerHandler.post(new AudioEnableTask(this, enable));
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        workerHandler.post(new LocalVideoMuteTask(this, mute));
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        workerHandler.post(new LocalAudioMuteTask(this, mute));
    }

    /**
     * The argument is used as a remoteUsers key, so callers pass a parsed user id; an id with no
     * slot gives null.
     */
    RemoteUserInfo findRemoteUser(int index) {
        RemoteStreamSlot slot = remoteUsers.get(index);
        if(slot != null) {
            return slot.getStream();
        }else{
           return null;
        }
    }

    @Override
    public void release() {
        // ReleaseTask is queued only while a worker thread exists. super.release() still runs
        // right after, whether or not that task has run yet.
        if (workerThread != null) {
            workerHandler.post(new ReleaseTask(this));
        }
        super.release();
    }

    @Override
    public void muteRemoteVideoStream(int index, boolean mute) {
        workerHandler.post(new RemoteMuteTask(this, mute, index));
    }


    /**
     * A null canvas is ignored. A non-null canvas must be a ProxyCanvas or the cast fails;
     * startLocalPreview checks this before posting.
     */
    void bindCanvas(BRTCCanvas canvas) {
        if (canvas == null) {
            return;
        }
        // A canvas of any other type throws ClassCastException here, which is why the public entry
        // points test instanceof first.
        ProxyCanvas proxy = (ProxyCanvas) canvas;

        // The cast holds because createCanvas always returns a TxVideoCanvas.
        TxVideoCanvas internalRender = (TxVideoCanvas) createCanvas(proxy.getContext());
        internalRender.attachView(proxy.getView());
        // The proxy keeps the inner canvas, so later work on the proxy reaches the TRTC-side view.
        proxy.setInnerCanvas(internalRender);
    }

    public static RoomClient create(SignedTokenInfo tokenInfo) {
        RoomClient client = new RoomClient(tokenInfo);
        // The listener is attached only after construction completes, so no callback can reach a
        // half-built client.
        client.attachCameraListener();
        return client;
    }

    @Override
    public void setEventHandler(IBRTCEventHandler listener) {
        // The handler is applied by a posted task, not assigned on this thread.
        workerHandler.post(new SetEventHandlerTask(this,listener));
    }

    @Override
    public void enterRoom(RoomInfo joinParams) {
        workerHandler.post(new JoinRoomTask(this,joinParams));
    }

    @Override
    public void muteRemoteAudio(int index, boolean mute) {
        workerHandler.post(new AudioSubscribeTask(this, mute, index));
    }

    @Override
    public void setEncParam(EncParam encParam) {
        workerHandler.post(new EncParamTask(this, encParam));
    }

    @Override
    public void setAudioParam(AudioParam audioProcessSetting) {
        workerHandler.post(new AudioQualityTask(this, audioProcessSetting));
    }

    @Override
    public void startLocalPreview(BRTCCanvas canvas) {
        // The type check and the error both happen on the caller's thread, reading listener
        // directly; only a valid canvas is posted.
        if (!(canvas instanceof ProxyCanvas)) {
            listener.onError(-1);
            return;
        }
        // Posted to mainHandler rather than the worker, so the canvas is built and bound on the
        // main thread.
        mainHandler.post(new CanvasBindTask(this, canvas));
    }


    @Override
    public void stopLocalPreview() {
        workerHandler.post( new VideoDisableTask(this));
    }
    @Override
    public void startRemoteView(int index, BRTCCanvas canvas) {
        // Same check as startLocalPreview: any non-proxy canvas gives onError(-1) and nothing is
        // posted.
        if (!(canvas instanceof ProxyCanvas)) {
            listener.onError(-1);
            return;
        }
        mainHandler.post(new RemoteCanvasTask(this, canvas, index));
    }


    /**
     * Copies the engine statistics into a StatsReport2 and, as a side effect, sends one JSON
     * "stats" report over dataChannel for each local stream and then one for each remote stream.
     * Every report nests the same statistics object, and each loop pass overwrites its framerate,
     * bitrate and resolution keys. Because gson.toJson runs at send time, each message carries
     * that pass's values.
     */
    private StatsReport2 convertStatistics(TRTCStatistics trtcStatistics) {
        StatsReport2 result = new StatsReport2();
        result.appCpu = trtcStatistics.appCpu;
        result.rtt = trtcStatistics.rtt;
        result.upLoss = trtcStatistics.upLoss;
        result.downLoss = trtcStatistics.downLoss;
        result.sendBytes = trtcStatistics.sendBytes;
        result.receiveBytes = trtcStatistics.receiveBytes;
        result.localStreams = new ArrayList<>();
        result.remoteStreams = new ArrayList<>();

        //Build stats shared by all reports
        JsonObject statistics = new JsonObject();
        JsonArray transport = new JsonArray();
        JsonObject transportDetail = new JsonObject();
        // Transport details other than rtt are sent as empty strings.
        transportDetail.addProperty("ip", "");
        transportDetail.addProperty("type", "");
        transportDetail.addProperty("localIp", "");
        transportDetail.addProperty("localCandidateType", "");
        transportDetail.addProperty("remoteCandidateType", "");
        transportDetail.addProperty("networkType", "");
        transportDetail.addProperty("rtt", result.rtt);
        transport.add(transportDetail);

        JsonObject cpu = new JsonObject();
        cpu.addProperty("appCpu", result.appCpu);
        cpu.addProperty("systemCpu",trtcStatistics.systemCpu);

        JsonObject packetLoss = new JsonObject();
        JsonObject audioPacketLoss = new JsonObject();
        // Packet-loss, quality, counter, bandwidth and audioLevel entries are fixed at 0; only
        // cpu, rtt and the per-stream values below come from the engine.
        audioPacketLoss.addProperty("upload",0);
        audioPacketLoss.addProperty("download",0);

        JsonObject videoPacketLoss= new JsonObject();
        videoPacketLoss.addProperty("upload",0);
        videoPacketLoss.addProperty("download",0);

        packetLoss.add("audio",audioPacketLoss);
        packetLoss.add("video",videoPacketLoss);

        JsonObject quality = new JsonObject();
        JsonObject audioQuality = new JsonObject();
        audioQuality.addProperty("jitter", 0);
        audioQuality.addProperty("interruptionCount", 0);
        audioQuality.addProperty("interruptionDuration", 0);
        JsonObject videoQuality = new JsonObject();
        videoQuality.addProperty("jitter", 0);
        videoQuality.addProperty("interruptionCount", 0);
        videoQuality.addProperty("interruptionDuration", 0);
        quality.add("audio", audioQuality);
        quality.add("video", videoQuality);

        JsonObject stats = new JsonObject();
        JsonObject audio = new JsonObject();
        JsonObject video = new JsonObject();
        audio.addProperty("packetsSent", 0);
        audio.addProperty("packetsReceived", 0);
        audio.addProperty("bytesSent", 0);
        audio.addProperty("bytesReceived", 0);
        audio.addProperty("framesEncoded", 0);
        audio.addProperty("framesDecoded", 0);
        audio.addProperty("framesSent", 0);
        video.addProperty("packetsSent",0);
        video.addProperty("packetsReceived",0);
        video.addProperty("bytesSent",0);
        video.addProperty("bytesReceived",0);
        video.addProperty("framesEncoded",0);
        video.addProperty("framesDecoded",0);
        video.addProperty("framesSent",0);
        stats.add("audio", audio);
        stats.add("video", video);

        JsonObject bitrate = new JsonObject();
        bitrate.addProperty("download", 0);
        bitrate.addProperty("upload", 0);
        statistics.add("transport",transport);
        statistics.add("cpu",cpu);
        statistics.addProperty("audioLevel",0);
        statistics.add("packetLoss",packetLoss);
        statistics.add("quality",quality);
        statistics.add("statistics",stats);
        statistics.add("bandwidth",bitrate);

        // One push report per local stream, with stream and user both set to the local user id and
        // remote left empty.
        if(false == trtcStatistics.localArray.isEmpty()) {
            for (TRTCStatistics.TRTCLocalStatistics trtcLocalStatistics : trtcStatistics.localArray) {
                StatsReport2.LocalStreamStats stat = new StatsReport2.LocalStreamStats();
                stat.width = trtcLocalStatistics.width;
                stat.height = trtcLocalStatistics.height;
                stat.frameRate = trtcLocalStatistics.frameRate;
                stat.videoBitrate = trtcLocalStatistics.videoBitrate;
                stat.audioSampleRate = trtcLocalStatistics.audioSampleRate;
                stat.audioBitrate = trtcLocalStatistics.audioBitrate;
                stat.streamType = trtcLocalStatistics.streamType;
                result.localStreams.add(stat);

                JsonObject audioLocalBitrate = new JsonObject();
                audioLocalBitrate.addProperty("upload",stat.audioBitrate);
                audioLocalBitrate.addProperty("download", 0);

                JsonObject videoLocalBitrate = new JsonObject();
                videoLocalBitrate.addProperty("upload", stat.videoBitrate);
                videoLocalBitrate.addProperty("download", 0);

                JsonObject lstatistics = new  JsonObject();
                lstatistics.add("audio", audioLocalBitrate);
                lstatistics.add("video", videoLocalBitrate);

                JsonObject resolution = new JsonObject();
                resolution.addProperty("width", stat.width);
                resolution.addProperty("height", stat.height);
                // Replaces the keys written by any earlier pass; for local streams, bitrate and
                // resolution are stored as nested JSON objects.
                statistics.addProperty("framerate",stat.frameRate);
                statistics.add("bitrate",lstatistics);
                statistics.add("resolution",resolution);

                JsonObject statsReport = new JsonObject();
                statsReport.addProperty("type", "stats"); //协议的一种类型
                statsReport.addProperty("stream", intToString(this.userProvider.getUserId())); //当前循环到的远端或者本地id
                statsReport.addProperty("ts", System.currentTimeMillis()); //当前时间戳
                statsReport.add("stats", statistics); //音视频等指标
                statsReport.addProperty("user", intToString(this.userProvider.getUserId())); //本地user id
                statsReport.addProperty("room", roomId); //本地room id
                statsReport.addProperty("remote", "");
                statsReport.addProperty("flow", "push");// push或者pull -- 从本地到远端就填push，从远端到本地就填pull
                statsReport.addProperty("platform", "Android"); //当前平台：Android/iOS/Browser
                statsReport.addProperty("version", "release_v0.0.7.46-g0448da7"); //当前版本号
                statsReport.addProperty("webrtcType", 1); //engine类型
                Log.d("Debug", "TXRTC.TRTCToBRTCStatistics(): [statistics] " + gson.toJson(statsReport));
                // dataChannel is used without a check, so it must be non-null whenever statistics
                // arrive.
                dataChannel.send(gson.toJson(statsReport));
            }
        }

        if (false == trtcStatistics.remoteArray.isEmpty()) {
            for (TRTCStatistics.TRTCRemoteStatistics remoteStatistics : trtcStatistics.remoteArray) {
                StatsReport2.RemoteStreamStats remoteStat = new StatsReport2.RemoteStreamStats();
                remoteStat.userId = remoteStatistics.userId;
                remoteStat.finalLoss = remoteStatistics.finalLoss;
                remoteStat.width = remoteStatistics.width;
                remoteStat.height = remoteStatistics.height;
                remoteStat.frameRate = remoteStatistics.frameRate;
                remoteStat.videoBitrate = remoteStatistics.videoBitrate;
                remoteStat.audioSampleRate = remoteStatistics.audioSampleRate;
                remoteStat.audioBitrate = remoteStatistics.audioBitrate;
                // With the sdkVersion shown, this is false and protocolVersion keeps its default;
                // a null or lower version sets -1.
                if (sdkVersion == null || sdkVersion.compareTo("7.5") < 0) {
                    //低于7.5版本没有该字段，请设置为 -1
                    remoteStat.protocolVersion = -1;
                }
                remoteStat.streamType = remoteStatistics.streamType;

                result.remoteStreams.add(remoteStat);

                JsonObject audioRemoteBitrate = new JsonObject();
                audioRemoteBitrate.addProperty("upload", 0);
                audioRemoteBitrate.addProperty("download",remoteStat.audioBitrate);

                JsonObject videoRemoteBitrate = new JsonObject();
                videoRemoteBitrate.addProperty("upload",0);
                videoRemoteBitrate.addProperty("download",remoteStat.videoBitrate);

                JsonObject remotebitrate = new JsonObject();
                // The remote bitrate stores each side as a JSON string, not a nested object: with
                // an audio bitrate of 48 the value becomes the text {"upload":0,"download":48}.
                remotebitrate.addProperty("audio",audioRemoteBitrate.toString());
                remotebitrate.addProperty("video",videoRemoteBitrate.toString());
                JsonObject resolution = new JsonObject();
                resolution.addProperty("width",remoteStat.width);
                resolution.addProperty("height",remoteStat.height);

                // These overwrite the object-valued keys left by the local loop, so in remote
                // reports bitrate and resolution are the strings produced by toString.
                statistics.addProperty("framerate",remoteStat.frameRate);
                statistics.addProperty("bitrate", remotebitrate.toString());
                statistics.addProperty("resolution", resolution.toString());

                JsonObject remoteReport = new JsonObject();
                remoteReport.addProperty("type", "stats"); //协议的一种类型
                // For pull reports, both stream and remote carry the remote user's id string,
                // while user stays the local id.
                remoteReport.addProperty("stream", remoteStatistics.userId); //当前循环到的远端或者本地id
                remoteReport.addProperty("ts", System.currentTimeMillis()); //当前时间戳
                remoteReport.add("stats", statistics); //音视频等指标
                remoteReport.addProperty("user", intToString(this.userProvider.getUserId())); //本地user id
                remoteReport.addProperty("room", roomId); //本地room id
                remoteReport.addProperty("remote", remoteStatistics.userId);
                remoteReport.addProperty("flow", "pull");// push或者pull -- 从本地到远端就填push，从远端到本地就填pull
                remoteReport.addProperty("platform", "Android"); //当前平台：Android/iOS/Browser
                remoteReport.addProperty("version", "release_v0.0.7.46-g0448da7"); //当前版本号
                remoteReport.addProperty("webrtcType", 1); //engine类型
                dataChannel.send(gson.toJson(remoteReport));
            }
        }
        // Returned only after every report has been sent; onStatistics forwards it to the handler.
        return result;
    }

    @Override
    public void setRemoteRenderMode(int userId, RenderMode mode) {
        // The render mode, stream type and mirror settings below are all applied by posted worker
        // tasks.
        workerHandler.post(new RenderModeTask(this, userId, mode));
    }

    @Override
    public void setRemoteVideoStreamType(int userId, VideoStreamType streamType) {
        workerHandler.post(new StreamTypeTask(this, userId, streamType));
    }

    @Override
    public void setVideoEncoderMirror(boolean enable) {
        workerHandler.post(new MirrorTask(this, enable));
    }

    public BRTCCanvas createCanvas(Context context) {
        // bindCanvas casts this result to TxVideoCanvas, so any override must keep returning that
        // type.
        return new TxVideoCanvas(context);
    }


    /**
     * A null argument leaves that flag unchanged. For example, onUserVideoAvailable passes only
     * videoAvailable and onUserAudioAvailable passes only audioAvailable. A user with no slot gets
     * a fresh RemoteUserInfo whose two constructor arguments are both the id string.
     */
    void updateRemoteState(int userId, Boolean videoAvailable, Boolean audioAvailable, Boolean substreamAvailable, Boolean videoEnabled) {
        RemoteUserInfo userInfo = findRemoteUser(userId);
        if (userInfo == null) {
            String userIdStr = intToString(userId);
            userInfo = new RemoteUserInfo(userIdStr, userIdStr);
        }
        if (videoAvailable != null) {
            userInfo.setVideoAvailable(videoAvailable);
        }
        if (audioAvailable != null) {
            userInfo.setAudioAvailable(audioAvailable);
        }
        if (substreamAvailable != null) {
            userInfo.setSubStreamAvailable(substreamAvailable);
        }
        if (videoEnabled != null) {
            userInfo.setVideoEnabled(videoEnabled);
        }
    }

    /**
     * The video flag is written first, and then audioEnabled becomes !audioEnabled ||
     * !videoEnabled. With both flags true, audio turns false. With audio true and video false,
     * audio stays true. With audio false, it turns true. switchRole is called only when
     * isVideoAvailable reads differently before and after the audio write.
     */
    final void applyUserFlags(RemoteUserInfo userInfo, boolean mainStream, boolean videoAvailable) {
        if (mainStream) {
            userInfo.setVideoEnabled(videoAvailable);
        } else {
            userInfo.setSubStreamAvailable(videoAvailable);
        }
        boolean oldVideoAvailable = userInfo.isVideoAvailable();
        userInfo.setAudioEnabled(!userInfo.isAudioEnabled() || !userInfo.isVideoEnabled());
        boolean newVideoAvailable = userInfo.isVideoAvailable();
        if (oldVideoAvailable != newVideoAvailable) {
            cameraController.switchRole(userInfo.isVideoAvailable());
        }
    }

    /**
     * Callers in this class pass System.currentTimeMillis values for the two timestamps; the
     * report text comes from buildActionReport with the current roomId and userId.
     */
    void reportEvent(String action, String reason, long signStartTsSec, long signEndTsSec, int retCode) {
        String report = buildActionReport(action, reason, roomId, userId, signStartTsSec, signEndTsSec, retCode);
        dataChannel.send(report);
    }

    /**
     * A non-static inner class, so each callback reads the client's listener, remoteUsers, roomId
     * and dataChannel directly; listener must be set before the first callback that uses it.
     */
    public class TrtcListener extends TRTCCloudListener {

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d("TXRTCListener", "TXRTCListener.onError(): [errCode, errMsg, extraInfo] " + errCode + ":" + errMsg);
            // Every engine error reaches the handler as -1; the code and message are only logged.
            listener.onError(-1);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Log.d("TXRTCListener", "TXRTCListener.onWarning(): [warningCode, warningMsg, extraInfo] " + warningCode + ":" + warningMsg);
        }

        @Override
        public void onEnterRoom(long result) {
            Log.d("TXRTCListener", "TXRTCListener.onEnterRoom(): [result] " + result);
            // A negative result is the error code of a failed entry.
            if (result < 0) {
                listener.onError((int) result);
                return;
            }
            // The success report uses retCode 1, and joinStartTime is cleared only on this path,
            // not on a failed entry.
            reportEvent("joinRoomSuccess", null, joinStartTime, System.currentTimeMillis(), 1);
            joinStartTime = 0;
            // The handler gets the parent path of roomId, the local user id and an empty JoinInfo.
            listener.onJoinedRoom(getParentPath(roomId), userProvider.getUserId(), new JoinInfo());
        }

        @Override
        public void onExitRoom(int reason) {
            Log.d("TXRTCListener", "TXRTCListener.onExitRoom(): [reason] " + reason);
            String reportDesc;
            // Reason 0 is reported as a quit and anything else as dropped. For reasons other than
            // 0, 1 and 2, the default branch calls onLeaveRoom a second time.
            if (reason == 0) {
                listener.onLeaveRoom(UserOfflineReason.BRtcUserOfflineReasonQuit);
            } else {
                listener.onLeaveRoom(UserOfflineReason.BRtcUserOfflineReasonDropped);
            }
            // Reason 1 additionally fires onEvicted and reason 2 fires onRoomClosed; reasonDesc
            // only labels the report.
            switch (reason) {
                case 0:
                    reportDesc = "none";
                    break;
                case 1:
                    reportDesc = "evicted";
                    listener.onEvicted(roomId, userProvider.getUserId()); //被踢出
                    break;
                case 2:
                    reportDesc = "room_close";
                    listener.onRoomClosed(roomId); //房间解散
                    break;
                default:
                    reportDesc = "none";
                    listener.onLeaveRoom(UserOfflineReason.BRtcUserOfflineReasonDropped);
                    break;
            }

            // The leave report has to go out before the channel is stopped and nulled just below.
            reportEvent("leaveRoom", reportDesc, System.currentTimeMillis(), System.currentTimeMillis(), 1);
            if (dataChannel != null) {
                dataChannel.stop();
                VloudDataChannel.release(dataChannel);
                dataChannel = null;
            }
        }

        @Override
        public void onConnectionLost() {
            Log.d("TXRTCListener", "TXRTCListener.onConnectionLost(): [] ");
            // Connection changes map to fixed states: lost is 0, reconnecting is 3 and recovered
            // is 2.
            listener.onConnectionChangedToState(0);
        }

        @Override
        public void onTryToReconnect() {
            Log.d("TXRTCListener", "TXRTCListener.onTryToReconnect(): [] ");
            listener.onConnectionChangedToState(3);
        }

        @Override
        public void onConnectionRecovery() {
            Log.d("TXRTCListener", "TXRTCListener.onConnectionRecovery(): [] ");
            listener.onConnectionChangedToState(2);

        }

        /**
         * This and the other empty-bodied callbacks are not forwarded to the handler.
         */
        @Override
        public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult result, int finishedCount, int totalCount) {
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            final ArrayList<VolumeInfo> remoteVolumes = new ArrayList<VolumeInfo>();
            // A null volume list yields an empty list; totalVolume is passed on unchanged.
            if (userVolumes != null) {
                for (TRTCCloudDef.TRTCVolumeInfo volumeInfo : userVolumes) {
                    remoteVolumes.add(new VolumeInfo(volumeInfo.userId, volumeInfo.volume));
                }
            }

            listener.onUserVoiceVolume(remoteVolumes, totalVolume);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message) {
        }

        @Override
        public void onMissCustomCmdMsg(String userId, int cmdId, int errCode, int missed) {
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] message) {
        }

        @Override
        public void onStartPublishing(int err, String errMsg) {
            Log.d("TXRTCListener", "TXRTCListener.onStartPublishing(): [err, errMsg] " + err + ":" + errMsg);
        }

        @Override
        public void onStopPublishing(int err, String errMsg) {
            Log.d("TXRTCListener", "TXRTCListener.onStopPublishing(): [err, errMsg] " + err + ":" + errMsg);
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
        }

        @Override
        public void onSetMixTranscodingConfig(int err, String errMsg) {
        }

        @Override
        public void onAudioEffectFinished(int effectId, int code) {
        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
            Log.d("TXRTCListener", "TXRTCListener.onConnectOtherRoom(): [userId, errCode, errMsg] " + userId + "  " + errCode + ":" + errMsg);
        }


        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            Log.d("TXRTCListener", "TXRTCListener.onDisConnectOtherRoom(): [errCode, errMsg] " + errCode + ":" + errMsg);

        }

        @Override
        public void onSwitchRole(int errCode, String errMsg) {
            Log.d("TXRTCListener", "TXRTCListener.onSwitchRole(): [errCode, errMsg] " + errCode + ":" + errMsg);
        }


        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        }

        @Override
        public void onStatistics(TRTCStatistics trtcStatistics) {
            listener.onStatistics(convertStatistics(trtcStatistics));
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Ids failing UserIdUtil.isValid are dropped without an event; a repeated enter for
            // the same id replaces the slot.
            if (UserIdUtil.isValid(userId)) {
                remoteUsers.put(parseUserId(userId), new RemoteStreamSlot(userId));
                listener.onUserJoined(getParentPath(roomId), parseUserId(userId));
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (UserIdUtil.isValid(userId)) {
                remoteUsers.remove(parseUserId(userId));
                // Every leave is reported as Quit, whatever reason the engine gives.
                listener.onUserLeave(getParentPath(roomId), parseUserId(userId), UserOfflineReason.BRtcUserOfflineReasonQuit);
            }
        }


        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.d("TXRTCListener", "TXRTCListener.onUserVideoAvailable(): [userId, available] " + userId + "  " + available);

            if (UserIdUtil.isValid(userId)) {
                int remoteUserId = parseUserId(userId);
                // The stored state is updated before the handler is told, so the handler sees the
                // new flag.
                updateRemoteState(remoteUserId, available, null, null, null);
                listener.onUserVideoAvailable(remoteUserId, available);
            }
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            Log.d("TXRTCListener", "TXRTCListener.onUserSubStreamAvailable(): [userId, available] " + userId + "  " + available);
            if (UserIdUtil.isValid(userId)) {
                int remoteUserId = parseUserId(userId);
                // Substream availability is only forwarded; no remote state is updated.
                listener.onUserSubStreamAvailable(remoteUserId, available);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Log.d("TXRTCListener", "TXRTCListener.onUserAudioAvailable(): [userId, available] " + userId + "  " + available);
            if (UserIdUtil.isValid(userId)) {
                int remoteUserId = parseUserId(userId);
                updateRemoteState(remoteUserId, null, available, null, null);
                listener.onUserAudioAvailable(remoteUserId, available);
            }
        }


        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            Log.d("TXRTCListener", "TXRTCListener.onFirstVideoFrame(): [userId, streamType, width, height] " + userId + "  " + streamType + "  " + width + "  " + height);
            userProvider.getUserId();
            // Unlike onFirstAudioFrame below, a null userId also passes this check, so null
            // reaches parseUserId.
            if (userId == null || UserIdUtil.isValid(userId)) {
                int remoteUserId = parseUserId(userId);
                RemoteStreamSlot found = remoteUsers.get(remoteUserId);

                if (found != null) {
                    // The size is stored only for users with a slot, but the handler is told in
                    // every case that passes the check.
                    found.setSize(width, height);
                }
                listener.onFirstVideoFrameRendered(remoteUserId, width, height);
            }
        }


        @Override
        public void onFirstAudioFrame(String userId) {
            Log.d("TXRTCListener", "TXRTCListener.onFirstAudioFrame(): [userId] " + userId);
            if (userId != null && UserIdUtil.isValid(userId)) {
                int remoteUserId = parseUserId(userId);
                listener.onFirstRemoteAudioFrame(remoteUserId);
            }
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            Log.d("TXRTCListener", "TXRTCListener.onSendFirstLocalVideoFrame(): [streamType] " + streamType);
            // The streamType is ignored; the handler only gets the local user id.
            listener.onSendFirstLocalVideoFrame(userProvider.getUserId());
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            Log.d("TXRTCListener", "TXRTCListener.onSendFirstLocalAudioFrame(): [] ");
            listener.onSendFirstLocalAudioFrame(userProvider.getUserId());
        }

        @Override
        public void onCameraDidReady() {
            Log.d("TXRTCListener", "TXRTCListener.onCameraDidReady(): [] ");
        }

        @Override
        public void onMicDidReady() {
            Log.d("TXRTCListener", "TXRTCListener.onMicDidReady(): [] ");
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            Log.d("TXRTCListener", "TXRTCListener.onAudioRouteChanged(): [newRoute, oldRoute] " + newRoute + "  " + oldRoute);
        }

        @Override
        public void onScreenCaptureStarted() {
            // Screen capture callbacks are forwarded unchanged, reason included.
            listener.onScreenCaptureStarted();
        }

        @Override
        public void onScreenCapturePaused() {
            listener.onScreenCapturePaused();
        }

        @Override
        public void onScreenCaptureResumed() {
            listener.onScreenCaptureResumed();
        }

        @Override
        public void onScreenCaptureStopped(int reason) {
            listener.onScreenCaptureStopped(reason);
        }
    }
}
