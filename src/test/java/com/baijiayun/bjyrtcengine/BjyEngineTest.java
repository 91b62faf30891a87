/*
 * Robolectric tests of the BJY engine talking to a local stub RTC server, which JUnit gives a
 * fresh instance for each test. Each client reports through a RecordingObserver as strings such as
 * "publish:0,2000", and the tests block on those with await. In most tests a teacher, user 2000,
 * joins and publishes through BJYRtcAdapter first, and a student, user 1000, then joins the same
 * room through BJYRtcEngineImpl. The checks cover publish, subscribe, errors, kickout, dispose
 * during connect, ICE candidates and screen capture.
 */
package com.baijiayun.bjyrtcengine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcsdk.BJYVideoEncConfig;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Stream.ScreenStream;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubserver.rtc.RtcServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BjyEngineTest {
    /**
     * A field initialiser, so every test method gets its own server, started in setUp and shut
     * down in tearDown.
     */
    private final RtcServer server = new RtcServer(0);

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Every user joins room-4 through the stub's signalling URL, with a token derived from the
     * uid: uid "1000" gets "token-1000".
     */
    private Map<String, Object> joinParams(String uid) {
        Map<String, Object> webrtcInfo = new HashMap<>();
        webrtcInfo.put("token", "token-" + uid);
        Map<String, Object> join = new HashMap<>();
        join.put("uid", uid);
        join.put("roomid", "room-4");
        join.put("webrtc_info", webrtcInfo);
        join.put("bjy_signal_server", server.signalUrl());
        return join;
    }

    /** A fresh engine of the student (user 1000) that has asked to join the SFU room, telling observer its events. */
    private BJYRtcEngineImpl joinedStudent(Application app, Map<String, Object> init, RecordingObserver observer) throws Exception {
        BJYRtcEngineImpl engine = RecordingObserver.freshEngine(app);
        engine.initEngine(init);
        engine.setRtcEngineObserver(observer);
        // joinRoom returns 0 at once, while the join itself is reported later through the
        // observer, so callers await "join:0".
        assertEquals(0, engine.joinRoom(joinParams("1000")));
        return engine;
    }

    /** The teacher (user 2000), another client of the same SFU room, publishing audio and video. */
    private BJYRtcAdapter liveTeacher(Application app, Map<String, Object> init, RecordingObserver events) throws Exception {
        BJYRtcAdapter teacher = new BJYRtcAdapter(app);
        teacher.initEngine(init);
        teacher.setRtcEngineObserver(events);
        teacher.joinRoom(joinParams("2000"));
        // Waits for the join before publishing, so the publish happens inside the room.
        events.await("join:0");
        teacher.publish(true, true);
        events.await("publish:0,2000");
        return teacher;
    }

    @Test
    public void liveClassRunsOnTheSfu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the camera permission so preview and video publishing can start.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        init.put("video_codec", "VP8");

        // The teacher is another client of the same SFU room, already live.
        RecordingObserver teacherEvents = new RecordingObserver();
        BJYRtcAdapter teacher = liveTeacher(app, init, teacherEvents);

        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joinedStudent(app, init, observer);
        observer.await("join:0");
        // A student who joins late still learns of the teacher's earlier publish.
        observer.await("publish:0,2000");

        engine.startPreview(engine.createVideoCanvas(true));
        engine.publish(true, true);
        observer.await("publish:0,1000");
        // Both clients see the student's publish, which shows that they share one room.
        teacherEvents.await("publish:0,1000");

        engine.subscribe("2000", true, true, 0);
        observer.await("subscribe:0,2000");
        observer.await("remoteVideo:2000,0");

        assertEquals(0, engine.muteLocalMic(true));
        assertEquals(0, engine.muteLocalCamera(true));
        assertEquals(0, engine.switchCamera());
        teacher.dispose();
        observer.await("unpublish:0,2000");
        engine.dispose();
    }

    @Test
    public void anAudioOnlySubscribeGetsNoRemoteVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        RecordingObserver teacherEvents = new RecordingObserver();
        BJYRtcAdapter teacher = liveTeacher(app, init, teacherEvents);

        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joinedStudent(app, init, observer);
        observer.await("publish:0,2000");
        // As LPRTCPlayerBase.playAudio subscribes.
        engine.subscribe("2000", true, false, 0);
        observer.await("remoteAudio:2000,0");
        engine.unsubscribe("2000", 0);
        observer.await("unsubscribe:0,2000");
        // Passes the recorded events as the message so a failure shows what did arrive.
        assertFalse(observer.events.toString(), observer.events.contains("remoteVideo:2000,0"));
        teacher.dispose();
        engine.dispose();
    }

    @Test
    public void subscribingToAUserWhoHasNotPublishedReports50006() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joinedStudent(app, init, observer);
        observer.await("join:0");
        // User 3000 never published, so the subscribe fails with error 50006.
        engine.subscribe("3000", true, true, 0);
        observer.await("error:50006");
        engine.dispose();
    }

    @Test
    public void aKickoutFromTheServerReachesTheObserver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joinedStudent(app, init, observer);
        observer.await("join:0");
        server.kickout("room-4", "1000");
        observer.await("kickout:");
        engine.dispose();
    }

    @Test
    public void anEngineDisposedWhileItsSignallingStillConnectsHearsNoMoreFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        // Holds back the signalling handshake by 300 ms, so dispose() runs while the socket is
        // still connecting.
        server.delayHandshakes(300);
        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joinedStudent(app, init, observer);
        engine.dispose();
        // The handshake is answered meanwhile: the socket closes at once; then the server goes away.
        Thread.sleep(1500);
        assertEquals(0, server.openSignallingConnections());
        server.shutdown();
        Thread.sleep(300);
        // Runs callbacks posted to the main looper, so a late disconnect event would already be
        // recorded before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(observer.events.toString(), observer.events.contains("disconnected:50002"));
    }

    @Test
    public void aSubscriberHandsOnItsLocalCandidatesOnceAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        RecordingObserver teacherEvents = new RecordingObserver();
        BJYRtcAdapter teacher = liveTeacher(app, init, teacherEvents);

        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joinedStudent(app, init, observer);
        observer.await("publish:0,2000");
        engine.subscribe("2000", true, false, 0);
        observer.await("remoteAudio:2000,0");
        // The session takes a subscriber's local candidates (it logs them).
        long end = System.currentTimeMillis() + 5000;
        while (!subscriberCandidateLogged() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(subscriberCandidateLogged());
        teacher.dispose();
        engine.dispose();
    }

    @Test
    public void aScreenStreamCapturesOnceTheCapturePermissionIsHandedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Hands in the capture permission before the stream is built, so init() can create a video
        // track.
        ScreenStream.setMediaProjectionPermissionResult(Activity.RESULT_OK, new Intent());
        ScreenStream screen = new ScreenStream(new LivePlayer(app, new BJYVideoEncConfig(), null));
        screen.init();
        assertNotNull(screen.getVideoTrack());
        screen.dispose();
    }

    private static boolean subscriberCandidateLogged() {
        // Reads the log lines Robolectric captured under the session's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("bjyrtc-SFUSession")) {
            if (item.msg.startsWith("Subscriber Received Local ICE Candidate")) {
                return true;
            }
        }
        return false;
    }
}
