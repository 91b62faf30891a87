/*
 * Keeps one engine instance for the process and exposes its room, preview, mute and encoding
 * calls, each passed straight to a BRTCAdapterImpl that the engine owns. getInstance creates the
 * engine on its first call. destroyInstance releases the adapter's engine and drops the instance,
 * so the next getInstance starts with a new adapter. Canvases made by createCanvas are what
 * startLocalPreview and startRemoteView take.
 */
package org.jaltavia.sdk;

import android.content.Context;

import org.jaltavia.sdk.adapter.BRTCAdapterImpl;
import org.jaltavia.sdk.model.param.AudioParam;
import org.jaltavia.sdk.model.param.EncParam;
import org.jaltavia.sdk.model.param.RoomInfo;

/**
 * The public facade of the BRTC SDK: one process-wide engine. Every call goes to BRTCAdapterImpl,
 * which queues it until enterRoom has fetched the room token and created the engine.
 */
public class BRTCEngine {
    private static BRTCEngine sInstance;

    /**
     * Created together with the engine; destroyInstance is the only place it is released.
     */
    private final BRTCAdapterImpl impl = new BRTCAdapterImpl();

    /**
     * Locks on the class, as destroyInstance does, so creation and release never overlap.
     */
    public static synchronized BRTCEngine getInstance() {
        if (sInstance == null) {
            sInstance = new BRTCEngine();
        }
        return sInstance;
    }

    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            // References taken before this call still point at the released instance, so callers
            // must call getInstance again afterwards.
            sInstance.impl.releaseEngine();
            sInstance = null;
        }
    }

    public BRTCCanvas createCanvas(Context context) {
        return impl.createCanvas(context);
    }

    public void setEventHandler(BRTCEventHandler handler) {
        impl.setEventHandler(handler);
    }

    public void enterRoom(RoomInfo roomInfo) {
        impl.enterRoom(roomInfo);
    }

    public void exitRoom() {
        impl.exitRoom();
    }

    public void switchCamera() {
        impl.switchCamera();
    }

    public void enableLocalAudio(boolean enabled) {
        impl.enableLocalAudio(enabled);
    }

    public void muteLocalAudio(boolean mute) {
        impl.muteLocalAudio(mute);
    }

    public void muteLocalVideo(boolean mute) {
        impl.muteLocalVideo(mute);
    }

    /**
     * The per-user calls take the remote uid, while the muteAll variants apply to every remote
     * user at once.
     */
    public void muteRemoteAudio(int uid, boolean mute) {
        impl.muteRemoteAudio(uid, mute);
    }

    public void muteRemoteVideoStream(int uid, boolean mute) {
        impl.muteRemoteVideoStream(uid, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        impl.muteAllRemoteAudio(mute);
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        impl.muteAllRemoteVideoStreams(mute);
    }

    public void setVideoEncoderMirror(boolean mirror) {
        impl.setVideoEncoderMirror(mirror);
    }

    public void setVideoEncoderParam(EncParam param) {
        impl.setEncParam(param);
    }

    public void setAudioParam(AudioParam param) {
        impl.setAudioParam(param);
    }

    public void setRemoteRenderMode(int uid, RenderMode mode) {
        impl.setRemoteRenderMode(uid, mode);
    }

    public void setRemoteVideoStreamType(int uid, VideoStreamType streamType) {
        impl.setRemoteVideoStreamType(uid, streamType);
    }

    public void startLocalPreview(BRTCCanvas canvas) {
        impl.startLocalPreview(canvas);
    }

    public void stopLocalPreview() {
        impl.stopLocalPreview();
    }

    public void startRemoteView(int uid, BRTCCanvas canvas) {
        impl.startRemoteView(uid, canvas);
    }
}
