/* Stand-in for the vendor's native RTMP/UDP live player (a device/native engine that can't run on a JVM):
   it keeps the state it is given (attached devices, publishing, open play streams, parameters), hands out
   stream ids, and reports per-stream statistics for the streams it knows. No media is captured or played. */
package com.baijia.baijiashilian.liveplayer;

import android.content.Context;
import android.view.View;

import com.baijia.baijiashilian.liveplayer.ijkwrapper.IRenderView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LivePlayer {
    private static JSONObject parameter;
    private static boolean upstreamSupportUdp;
    private final Map<Integer, LivePlayerInfo> streams = new HashMap<>();
    private final Context context;
    private LivePlayerListener listener;
    private int nextStreamId = 1;
    private int publishStreamId;
    private boolean audioAttached, videoAttached, audioMuted, outputMute, audioPcmEnable, flashLight;
    private int localUserId, audioMode, captureVideoDefinition, localDisplayMode, beautyLevel;
    private float volumeLevel;
    private View localPreview;

    public interface LivePlayerListener {
        void onOpenCameraSuccess();

        void onOpenCameraFailed(boolean isUpstream);

        void onOpenAudioRecordSuccess();

        void onOpenAudioRecordFailed(boolean isUpstream);

        void onStreamVideoSizeChanged(int roomStreamId, int videoWidth, int videoHeight);

        void onAVConnectSuccess(int connectType);

        void onUpserverDisconnect(int connectType);

        void onDownserverDisconnect(int connectType);

        void onAVConnectFailed(int connectType);

        void onAVPlaySwitch(int connectType);

        void onAVPlaySuccess(int connectType);

        void onAVPlayFailed(int connectType);

        void onAVPlayLag(int connectType, int serialCnt);

        void onAVAudioData(byte[] buffer);

        void onAVSpeechLevelReport(int volumeLevel);
    }

    public LivePlayer(Context context) {
        this.context = context;
    }

    public static void setParameter(JSONObject json) {
        parameter = json;
    }

    public static JSONObject getParameter() {
        return parameter;
    }

    public static void setUpstreamSupportUdp(boolean support) {
        upstreamSupportUdp = support;
    }

    public void setLivePlayerListener(LivePlayerListener listener) {
        // The listener is kept but never called here, so no camera, audio, connect or play event
        // ever arrives; the native engine reports these events through it.
        this.listener = listener;
    }

    public void setLocalUserId(int userId) {
        localUserId = userId;
    }

    public void setAudioMode(int mode) {
        audioMode = mode;
    }

    public void setVolumeLevel(float level) {
        volumeLevel = level;
    }

    public void setOutputMute(boolean mute) {
        outputMute = mute;
    }

    public String getLogFilePath() {
        return context == null ? "" : context.getCacheDir().getAbsolutePath();
    }

    private int openStream() {
        int id = nextStreamId++;
        streams.put(id, new LivePlayerInfo());
        return id;
    }

    public int playAV(String url, boolean audioOnly, int userId, String ip, int port, View view) {
        return openStream();
    }

    public int playAV(String url, boolean audioOnly, int userId, String ip, int port) {
        return openStream();
    }

    public int playAVStart(String url, boolean audioOnly, int userId, String ip, int port, View view, int offset) {
        return openStream();
    }

    public int playWithIjk(int userId, String url, boolean audio, boolean video, IRenderView view, int offset) {
        return openStream();
    }

    public void playAVClose(int streamId) {
        streams.remove(streamId);
    }

    public void playDisplayFullRect(int mode, int userId) {
    }

    public LivePlayerInfo getStreamInfo(int streamId) {
        LivePlayerInfo info = streams.get(streamId);
        if (info == null) {
            streams.put(streamId, info = new LivePlayerInfo());
        }
        return info;
    }

    public int publishAV(String url, int port, String ip) {
        publishStreamId = openStream();
        return publishStreamId;
    }

    public void publishAVClose() {
        streams.remove(publishStreamId);
        publishStreamId = 0;
    }

    public boolean isPublishing() {
        return publishStreamId != 0;
    }

    public void attachAudio() {
        audioAttached = true;
    }

    public void detachAudio() {
        audioAttached = false;
    }

    public void attachVideo() {
        videoAttached = true;
    }

    public void detachVideo() {
        videoAttached = false;
    }

    public boolean isAudioAttached() {
        return audioAttached;
    }

    public boolean isVideoAttached() {
        return videoAttached;
    }

    public void muteAudio() {
        audioMuted = true;
    }

    public void unmuteAudio() {
        audioMuted = false;
    }

    public void setCaptureVideoDefinition(int definition) {
        captureVideoDefinition = definition;
    }

    public void setLocalDisplayMode(int mode) {
        localDisplayMode = mode;
    }

    public void setFlashLightStatus(boolean on) {
        flashLight = on;
    }

    public void switchCamera() {
    }

    public void setAudioPcmEnable(boolean enable) {
        audioPcmEnable = enable;
    }

    public void setLocalPreview(View view) {
        localPreview = view;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public int getVideoWidth() {
        // This is a fixed 640 by 480 while video is attached and 0 otherwise, where the engine
        // reports the actual video size.
        return videoAttached ? 640 : 0;
    }

    public int getVideoHeight() {
        return videoAttached ? 480 : 0;
    }

    public void release() {
        streams.clear();
        listener = null;
        publishStreamId = 0;
        audioAttached = videoAttached = false;
    }
}
