/*
 * Records engine callbacks as text lines and lets a test block until a line with a given prefix
 * appears, running the Robolectric main looper while it waits. freshEngine clears the facade's
 * private static mInstance by reflection before calling getInstance, so each test gets a new
 * engine. Callbacks append under the observer's monitor, and await scans under the same monitor.
 * Statistics callbacks are deliberately left empty, so only the recorded names can be awaited.
 */
package com.baijiayun.bjyrtcengine;

import android.os.Looper;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: records the engine's callbacks as "name:arg,arg" lines and waits for one to come.
 */
class RecordingObserver extends BJYRtcEventObserver {
    /**
     * This list grows for the observer's whole life and is never cleared. As a result, await also
     * matches lines recorded before it was called, and a prefix such as publish:0,1000 would also
     * match a later line publish:0,10001.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Synchronized on the observer, the same monitor await holds while it iterates, so an add from
     * another thread cannot change the list in the middle of a scan.
     */
    private synchronized void add(String event) {
        events.add(event);
    }

    // Waits (running the main looper meanwhile) until a callback line starts with prefix.
    String await(String prefix) throws InterruptedException {
        // The deadline is 15 seconds after the call, with a check roughly every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs everything posted to the main looper first, so callbacks delivered through the
            // main thread are recorded before the scan.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                for (String e : events) {
                    if (e.startsWith(prefix)) {
                        return e;
                    }
                }
            }
            Thread.sleep(20);
        }
        // The failure message lists every recorded line, so a timeout shows what did arrive.
        throw new AssertionError("no callback " + prefix + " in " + events);
    }

    // A new engine for each test: the facade is a process-wide singleton.
    static BJYRtcEngineImpl freshEngine(android.content.Context context) throws Exception {
        // Sets the private static mInstance of BJYRtcEngine to null, so the following getInstance
        // does not find the previous object there.
        Field instance = BJYRtcEngine.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return BJYRtcEngine.getInstance(context);
    }

    /**
     * Each recorded callback becomes a name, a colon and its arguments joined by commas. For
     * example, onPublishResult(0, "1000") is recorded as publish:0,1000, and the tests await
     * prefixes of these lines.
     */
    @Override public void onJoinRoomResult(int errorCode) { add("join:" + errorCode); }
    @Override public void onDisconnected(int code, String message) { add("disconnected:" + code); }
    @Override public void onAbnormalDisconnect(String reason, String message) { add("abnormal:" + reason); }
    /**
     * Stream, quality, volume and resolution callbacks record nothing, so they cannot be awaited.
     */
    @Override public void onStreamLost(double loss, double duration) { }
    @Override public void onRemoteStreamLost(String uid, double loss, double duration) { }
    @Override public void onRtcLag(String uid) { }
    @Override public void onRtcLagV1(String uid) { }
    @Override public void onPublishResult(int errorCode, String id) { add("publish:" + errorCode + "," + id); }
    @Override public void onPublishServerReceived(String id) { add("pubServer:" + id); }
    @Override public void onPublishFailed(int errorCode, String id, String reason) { add("publishFailed:" + errorCode); }
    @Override public void onUnpublishResult(int errorCode, String id) { add("unpublish:" + errorCode + "," + id); }
    @Override public void onSubscribeResult(int errorCode, String id, String uids) { add("subscribe:" + errorCode + "," + id); }
    /**
     * Only the uid and error code are kept; the stream id and uid list are dropped.
     */
    @Override public void onSubscribeFailed(String uid, int errorCode, String id, String uids) { add("subscribeFailed:" + uid + "," + errorCode); }
    @Override public void onUnsubscribeResult(int errorCode, String id) { add("unsubscribe:" + errorCode + "," + id); }
    @Override public void onStreamInfo(HashMap<String, String> statusInfo) { }
    @Override public void onAudioVolumeIndication(HashMap<String, String> statusInfo) { }
    @Override public void onNetworkQuality(String uid, int tx, int rx) { }
    @Override public void onKickout(String id) { add("kickout:" + id); }
    @Override public void onFirstFrameAvailable(String uid, int sessionType) { add("firstFrame:" + uid + "," + sessionType); }
    @Override public void onRemoteVideoAvailable(String uid, int sessionType) { add("remoteVideo:" + uid + "," + sessionType); }
    @Override public void onRemoteAudioAvailable(String uid, int sessionType) { add("remoteAudio:" + uid + "," + sessionType); }
    @Override public void onPhoneStatus(boolean on) { add("phone:" + on); }
    @Override public void onVideoResolution(int sessionType, String uid) { }
    /**
     * Errors are recorded by their getErrCode value, which is how EngineRulesTest builds its
     * awaited prefixes.
     */
    @Override public void onOccurError(BJYRtcErrors errorCode) { add("error:" + errorCode.getErrCode()); }
    @Override public void onScreenshotReady(String id, String path) { add("screenshot:" + id); }
    /**
     * Only the key set of the server map is kept.
     */
    @Override public void onGetServersResult(Map<String, JSONArray> data) { add("servers:" + data.keySet()); }
    @Override public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode state, Object settings) { add("preview:" + state); }
    @Override public void onFrameResolutionChanged(int width, int height, int rotation, int sessionType, String streamId) { }
    @Override public void onUserJoined_Agora(String uid) { add("userJoined:" + uid); }
    @Override public void onUserOffline_Agora(String uid, int elapsed) { add("userOffline:" + uid); }
    @Override public void onTokenExpired_Agora() { }
    @Override public void onPublishFreeze(BJYRtcCommon.BJYEngineType type, String uid, boolean freeze) { }
}
