/*
 * Stand-in for the Tencent TRTC SDK's TRTCCloud (com.tencent.trtc): a plain stand-in with the
 * members this project calls. There is one cloud per Context; clouds of this process that enter
 * the same room (its strGroupId, else its room id) see each other as the service would report it
 * (an anchor's entry, its audio/video availability and first frames, its exit); callbacks run on
 * each cloud's own thread. No media flows.
 */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TRTCCloud {
    private static final Map<Context, TRTCCloud> INSTANCES = new IdentityHashMap<>();
    private static final Map<String, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static String logDirPath;

    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "trtc-callback"));
    private TRTCCloudListener listener;
    private String room;
    private String userId;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private boolean audioStarted;
    private boolean previewing;
    private boolean audioMuted;
    private boolean videoMuted;
    // The others' audio this client plays: muteAllRemoteAudio sets it for all, muteRemoteAudio for one.
    private boolean allRemoteAudioMuted;
    private final Map<String, Boolean> remoteAudioMuted = new HashMap<>();
    private TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();

    private TRTCCloud() {
    }

    /**
     * Keys one cloud per Context here, whereas the SDK's sharedInstance gives a single instance
     * for the whole process whatever Context is passed.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        TRTCCloud cloud = INSTANCES.get(context);
        if (cloud == null) {
            cloud = new TRTCCloud();
            INSTANCES.put(context, cloud);
        }
        return cloud;
    }

    public static synchronized void destroySharedInstance() {
        for (TRTCCloud cloud : INSTANCES.values()) {
            cloud.exitRoom();
            cloud.callbackThread.shutdown();
        }
        INSTANCES.clear();
    }

    /**
     * Returns a fixed string instead of the SDK's version string.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    /**
     * The path is only stored and no log is written, while the SDK writes its logs to this folder.
     */
    public static void setLogDirPath(String path) {
        logDirPath = path;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public synchronized void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (room != null) {
            exitRoom();
        }
        String key = params.roomId > 0 ? String.valueOf(params.roomId) : params.strRoomId;
        try {
            JSONObject info = new JSONObject(params.businessInfo);
            if (info.has("strGroupId")) {
                key = info.getString("strGroupId");
            }
        } catch (Exception ignored) {
        }
        if (params.userId == null || params.userId.isEmpty() || key == null || key.isEmpty()) {
            post(l -> l.onEnterRoom(-3316));
            return;
        }
        room = key;
        userId = params.userId;
        role = scene == TRTCCloudDef.TRTC_APP_SCENE_LIVE ? params.role : TRTCCloudDef.TRTCRoleAnchor;
        List<TRTCCloud> members;
        synchronized (ROOMS) {
            members = ROOMS.get(key);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(key, members);
            }
            members.add(this);
            members = new ArrayList<>(members);
        }
        // Success reports 1 here, whereas the SDK passes onEnterRoom the time entry took in
        // milliseconds.
        post(l -> l.onEnterRoom(1));
        for (TRTCCloud m : members) {
            if (m != this && m.role == TRTCCloudDef.TRTCRoleAnchor) {
                announceTo(m, this);
            }
        }
        if (role == TRTCCloudDef.TRTCRoleAnchor) {
            startAnchor();
        }
    }

    public synchronized void exitRoom() {
        if (room == null) {
            return;
        }
        for (TRTCCloud m : others()) {
            if (role == TRTCCloudDef.TRTCRoleAnchor) {
                String uid = userId;
                m.post(l -> l.onRemoteUserLeaveRoom(uid, 0));
            }
        }
        synchronized (ROOMS) {
            List<TRTCCloud> members = ROOMS.get(room);
            if (members != null) {
                members.remove(this);
            }
        }
        room = null;
        post(l -> l.onExitRoom(0));
    }

    public synchronized void switchRole(int newRole) {
        int old = role;
        role = newRole;
        post(l -> l.onSwitchRole(0, ""));
        if (room == null || old == newRole) {
            return;
        }
        if (newRole == TRTCCloudDef.TRTCRoleAnchor) {
            startAnchor();
        } else {
            String uid = userId;
            for (TRTCCloud m : others()) {
                m.post(l -> l.onUserVideoAvailable(uid, false));
                m.post(l -> l.onUserAudioAvailable(uid, false));
                m.post(l -> l.onRemoteUserLeaveRoom(uid, 2));
            }
        }
    }

    /**
     * The parameters are kept but never read: frame sizes reported below stay 640x360 whatever
     * they say.
     */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    /**
     * This empty body and the empty ones down to setRemoteViewFillMode ignore their arguments,
     * while in the SDK they change encoding, mirroring, stream choice or fill mode.
     */
    public void enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
    }

    public void setAudioQuality(int quality) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
    }

    public void setRemoteVideoStreamType(String userId, int streamType) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public synchronized void startLocalPreview(boolean frontCamera, View view) {
        previewing = true;
        post(l -> l.onCameraDidReady());
        // The first frame is always reported as 640x360, unlike the SDK, which reports the size
        // actually captured.
        post(l -> l.onFirstVideoFrame(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, 640, 360));
        if (room != null && role == TRTCCloudDef.TRTCRoleAnchor && !videoMuted) {
            post(l -> l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
            announceVideo(true);
        }
    }

    public synchronized void stopLocalPreview() {
        if (previewing && room != null && role == TRTCCloudDef.TRTCRoleAnchor) {
            announceVideo(false);
        }
        previewing = false;
    }

    public synchronized void startLocalAudio() {
        audioStarted = true;
        post(l -> l.onMicDidReady());
        if (room != null && role == TRTCCloudDef.TRTCRoleAnchor && !audioMuted) {
            post(l -> l.onSendFirstLocalAudioFrame());
            announceAudio(true);
        }
    }

    public synchronized void stopLocalAudio() {
        if (audioStarted && room != null && role == TRTCCloudDef.TRTCRoleAnchor) {
            announceAudio(false);
        }
        audioStarted = false;
    }

    public synchronized void muteLocalVideo(boolean mute) {
        boolean was = sendsVideo();
        videoMuted = mute;
        if (room != null && role == TRTCCloudDef.TRTCRoleAnchor && was != sendsVideo()) {
            announceVideo(sendsVideo());
        }
    }

    public synchronized void muteLocalAudio(boolean mute) {
        boolean was = sendsAudio();
        audioMuted = mute;
        if (room != null && role == TRTCCloudDef.TRTCRoleAnchor && was != sendsAudio()) {
            announceAudio(sendsAudio());
        }
    }

    public synchronized void muteRemoteAudio(String userId, boolean mute) {
        remoteAudioMuted.put(userId, mute);
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public synchronized void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
        remoteAudioMuted.clear();
    }

    // Not a TRTC member: whether this client plays the audio of userId (for tests).
    public synchronized boolean playsRemoteAudio(String userId) {
        Boolean muted = remoteAudioMuted.get(userId);
        return !(muted != null ? muted : allRemoteAudioMuted);
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void startRemoteView(String remoteUserId, View view) {
        TRTCCloud remote = member(remoteUserId);
        if (remote != null && remote.sendsVideo()) {
            post(l -> l.onFirstVideoFrame(remoteUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, 640, 360));
        }
    }

    public void stopRemoteView(String remoteUserId) {
    }

    /**
     * Empty here, so no camera is switched, unlike the SDK.
     */
    public void switchCamera() {
    }

    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        // Hands back a new empty 640x360 bitmap for any user or stream, where the SDK captures
        // that user's current video frame.
        callbackThread.execute(() -> snapshotListener.onSnapshotComplete(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)));
    }

    private void startAnchor() {
        if (audioStarted && !audioMuted) {
            post(l -> l.onSendFirstLocalAudioFrame());
        }
        if (previewing && !videoMuted) {
            post(l -> l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        }
        for (TRTCCloud m : others()) {
            announceTo(this, m);
        }
    }

    private boolean sendsVideo() {
        return previewing && !videoMuted;
    }

    private boolean sendsAudio() {
        return audioStarted && !audioMuted;
    }

    private static void announceTo(TRTCCloud from, TRTCCloud to) {
        String uid = from.userId;
        to.post(l -> l.onRemoteUserEnterRoom(uid));
        if (from.sendsAudio()) {
            to.post(l -> l.onUserAudioAvailable(uid, true));
        }
        if (from.sendsVideo()) {
            to.post(l -> l.onUserVideoAvailable(uid, true));
        }
    }

    private void announceVideo(boolean available) {
        String uid = userId;
        for (TRTCCloud m : others()) {
            m.post(l -> l.onUserVideoAvailable(uid, available));
        }
    }

    private void announceAudio(boolean available) {
        String uid = userId;
        for (TRTCCloud m : others()) {
            m.post(l -> l.onUserAudioAvailable(uid, available));
        }
    }

    private List<TRTCCloud> others() {
        List<TRTCCloud> out = new ArrayList<>();
        synchronized (ROOMS) {
            List<TRTCCloud> members = room == null ? null : ROOMS.get(room);
            if (members != null) {
                for (TRTCCloud m : members) {
                    if (m != this) {
                        out.add(m);
                    }
                }
            }
        }
        return out;
    }

    private TRTCCloud member(String memberId) {
        for (TRTCCloud m : others()) {
            if (m.userId.equals(memberId)) {
                return m;
            }
        }
        return null;
    }

    private interface Callback {
        void call(TRTCCloudListener listener);
    }

    private void post(Callback callback) {
        if (!callbackThread.isShutdown()) {
            callbackThread.execute(() -> {
                TRTCCloudListener l = listener;
                if (l != null) {
                    callback.call(l);
                }
            });
        }
    }
}
