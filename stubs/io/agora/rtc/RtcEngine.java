/*
 * Stand-in for the Agora RTC SDK's RtcEngine (io.agora.rtc): a plain stand-in with the members this
 * project calls. Engines of this process that join the same channel see each other as the cloud
 * would report it (a broadcaster's join, first audio/video, mute, local video on/off and leave
 * reach the others' handlers); callbacks run on each engine's own callback thread. No media flows.
 * Media that stops and starts again gives the others a first frame again at once (the SDK only
 * after a 15 s gap).
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int USER_OFFLINE_BECOME_AUDIENCE = 2;

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler handler;
    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "agora-callback"));
    private String channel;
    private int uid;
    private int role = CLIENT_ROLE_AUDIENCE;
    private boolean localAudioEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean previewing;
    private VideoEncoderConfiguration encoderConfiguration;
    private final Map<String, String> parameters = new HashMap<>();
    // The broadcasters whose audio / video reaches this engine now.
    private final Set<Integer> heard = ConcurrentHashMap.newKeySet();
    private final Set<Integer> seen = ConcurrentHashMap.newKeySet();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        sInstance = new RtcEngine(handler);
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance.callbackThread.shutdown();
            sInstance = null;
        }
    }

    /**
     * Returns a fixed string here, not the SDK's version number.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Like the other setters below that only return 0, this ignores its arguments here, whereas
     * the SDK applies the setting to the engine.
     */
    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    /**
     * The parameters are only stored here and never applied, whereas the SDK parses the given JSON
     * and acts on it.
     */
    public int setParameters(String params) {
        parameters.put(String.valueOf(parameters.size()), params);
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    /**
     * The first remote frame is reported as soon as the canvas is set, with an elapsed time of 0,
     * and not when the SDK would render a frame.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        RtcEngine remote = member(canvas.uid);
        if (remote != null && remote.sendsVideo()) {
            post(() -> handler.onFirstRemoteVideoFrame(canvas.uid, remote.width(), remote.height(), 0));
        }
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    /**
     * The token and optionalInfo are not checked here, and every callback reports an elapsed time
     * of 0, whereas the SDK gives the milliseconds since the join began.
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid;
        List<RtcEngine> members;
        synchronized (CHANNELS) {
            members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            members.add(this);
            members = new ArrayList<>(members);
        }
        post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        for (RtcEngine m : members) {
            if (m != this && m.role == CLIENT_ROLE_BROADCASTER) {
                announceTo(m, this);
            }
        }
        if (role == CLIENT_ROLE_BROADCASTER) {
            startBroadcast();
        }
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        if (role == CLIENT_ROLE_BROADCASTER) {
            for (RtcEngine m : others()) {
                m.heard.remove(uid);
                m.seen.remove(uid);
                m.post(() -> m.handler.onUserOffline(uid, USER_OFFLINE_QUIT));
            }
        }
        heard.clear();
        seen.clear();
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(this);
            }
        }
        channel = null;
        // onLeaveChannel gets a stats object with every field 0 here, whereas the SDK fills in the
        // call's statistics.
        post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    /**
     * No onClientRoleChanged callback exists or fires here, unlike the SDK, which reports a role
     * change to this engine's own handler.
     */
    public synchronized int setClientRole(int newRole) {
        if (newRole != CLIENT_ROLE_BROADCASTER && newRole != CLIENT_ROLE_AUDIENCE) {
            return -2;
        }
        int old = role;
        role = newRole;
        if (channel != null && old != newRole) {
            if (newRole == CLIENT_ROLE_BROADCASTER) {
                startBroadcast();
            } else {
                for (RtcEngine m : others()) {
                    passMedia(this, m);
                    m.post(() -> m.handler.onUserOffline(uid, USER_OFFLINE_BECOME_AUDIENCE));
                }
            }
        }
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        mediaChanged();
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        if (enabled && channel != null && role == CLIENT_ROLE_BROADCASTER) {
            post(() -> handler.onFirstLocalVideoFrame(width(), height(), 0));
        }
        if (channel != null && role == CLIENT_ROLE_BROADCASTER) {
            for (RtcEngine m : others()) {
                m.post(() -> m.handler.onUserEnableLocalVideo(uid, enabled));
            }
        }
        mediaChanged();
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        if (channel != null && role == CLIENT_ROLE_BROADCASTER) {
            for (RtcEngine m : others()) {
                m.post(() -> m.handler.onUserMuteAudio(uid, muted));
            }
        }
        mediaChanged();
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        videoMuted = muted;
        if (channel != null && role == CLIENT_ROLE_BROADCASTER) {
            for (RtcEngine m : others()) {
                m.post(() -> m.handler.onUserMuteVideo(uid, muted));
            }
        }
        mediaChanged();
        return 0;
    }

    /**
     * These remote mute calls ignore their arguments and change nothing here, whereas the SDK
     * stops or resumes receiving the given streams.
     */
    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    private void startBroadcast() {
        if (localAudioEnabled) {
            post(() -> handler.onFirstLocalAudioFrame(0));
        }
        if (localVideoEnabled) {
            post(() -> handler.onFirstLocalVideoFrame(width(), height(), 0));
        }
        for (RtcEngine m : others()) {
            announceTo(this, m);
        }
    }

    // Tells `to` that the broadcaster `from` is in the channel, with its first frames.
    private static void announceTo(RtcEngine from, RtcEngine to) {
        int fromUid = from.uid;
        to.post(() -> to.handler.onUserJoined(fromUid, 0));
        passMedia(from, to);
    }

    // Passes a change of this engine's media on to the others in the channel.
    private void mediaChanged() {
        if (channel != null && role == CLIENT_ROLE_BROADCASTER) {
            for (RtcEngine m : others()) {
                passMedia(this, m);
            }
        }
    }

    // Gives `to` the first frame of each medium of `from` that starts to reach it; a medium that
    // stops is forgotten, so it counts as new when it comes back.
    private static void passMedia(RtcEngine from, RtcEngine to) {
        int fromUid = from.uid;
        boolean broadcaster = from.role == CLIENT_ROLE_BROADCASTER;
        if (!broadcaster || !from.localAudioEnabled || from.audioMuted) {
            to.heard.remove(fromUid);
        } else if (to.heard.add(fromUid)) {
            to.post(() -> to.handler.onFirstRemoteAudioFrame(fromUid, 0));
        }
        if (!broadcaster || !from.sendsVideo()) {
            to.seen.remove(fromUid);
        } else if (to.seen.add(fromUid)) {
            to.post(() -> to.handler.onFirstRemoteVideoDecoded(fromUid, from.width(), from.height(), 0));
        }
    }

    private boolean sendsVideo() {
        return localVideoEnabled && !videoMuted;
    }

    /**
     * Sizes come from the encoder configuration, or 320x240 when none is set, and not from the
     * real size of the frames.
     */
    private int width() {
        return encoderConfiguration == null ? 320 : encoderConfiguration.dimensions.width;
    }

    private int height() {
        return encoderConfiguration == null ? 240 : encoderConfiguration.dimensions.height;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> out = new ArrayList<>();
        synchronized (CHANNELS) {
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (RtcEngine m : members) {
                    if (m != this) {
                        out.add(m);
                    }
                }
            }
        }
        return out;
    }

    private RtcEngine member(int memberUid) {
        for (RtcEngine m : others()) {
            if (m.uid == memberUid) {
                return m;
            }
        }
        return null;
    }

    private void post(Runnable r) {
        if (!callbackThread.isShutdown()) {
            callbackThread.execute(r);
        }
    }
}
