/*
 * The same student and teacher flow, run on the BRTC engine type. The teacher here is a TRTCCloud
 * client of the stub server. Before each engine is created, the stub's token URL is written under
 * kDeployUrl in the "brtc" preferences. The student helper awaits the join itself, so each test
 * starts inside the room.
 */
package com.baijiayun.bjyrtcengine;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.rtc.RtcServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrtcEngineTest {
    /**
     * The same number is passed as the first TRTCParams value when the teacher enters.
     */
    private final RtcServer server = new RtcServer(1400000002);

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A fresh BRTC engine of the student (user 1000) that has joined room, telling observer its events. */
    private BJYRtcEngineImpl joinedStudent(Application app, String room, RecordingObserver observer) throws Exception {
        // commit() writes synchronously, so the URL is stored before the engine is created.
        app.getSharedPreferences("brtc", 0).edit().putString("kDeployUrl", server.tokenBaseUrl()).commit();
        BJYRtcEngineImpl engine = RecordingObserver.freshEngine(app);
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC);
        init.put("appId", "brtc-app");
        init.put("token", "student-sig");
        engine.initEngine(init);
        engine.setRtcEngineObserver(observer);
        Map<String, Object> join = new HashMap<>();
        join.put("uid", "1000");
        join.put("roomid", room);
        assertEquals(0, engine.joinRoom(join));
        observer.await("join:0");
        return engine;
    }

    @Test
    public void liveClassRunsOnBrtc() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joinedStudent(app, "room-3", observer);

        // The teacher's instance is fetched with a ContextWrapper, while the student's lookup
        // below passes app itself.
        TRTCCloud teacher = TRTCCloud.sharedInstance(new ContextWrapper(app));
        teacher.startLocalPreview(true, null);
        teacher.startLocalAudio();
        // The strGroupId in the JSON names the room the student joined, so both meet there.
        teacher.enterRoom(new TRTCCloudDef.TRTCParams(1400000002, "2000", "sig", -1, "", "{\"strGroupId\":\"room-3\"}"),
                TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        observer.await("publish:0,2000");

        engine.startPreview(engine.createVideoCanvas(true));
        engine.publish(true, true);
        observer.await("publish:0,1000");

        engine.subscribe("2000", true, true, 0);
        observer.await("subscribe:0,2000");

        assertEquals(0, engine.muteLocalMic(true));
        assertEquals(0, engine.muteLocalCamera(true));
        assertEquals(0, engine.switchCamera());
        teacher.exitRoom();
        observer.await("unpublish:0,2000");
        engine.dispose();
    }

    @Test
    public void aStudentWithTheCameraOffHearsTheTeacher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joinedStudent(app, "room-5", observer);

        TRTCCloud teacher = TRTCCloud.sharedInstance(new ContextWrapper(app));
        teacher.startLocalAudio();
        teacher.enterRoom(new TRTCCloudDef.TRTCParams(1400000002, "2000", "sig", -1, "", "{\"strGroupId\":\"room-5\"}"),
                TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        observer.await("publish:0,2000");

        // The camera is off before subscribing, and only the teacher's audio is checked.
        assertEquals(0, engine.muteLocalCamera(true));
        engine.subscribe("2000", true, true, 0);
        TRTCCloud student = TRTCCloud.sharedInstance(app);
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 seconds, because remote audio starts asynchronously.
        while (!student.playsRemoteAudio("2000") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(student.playsRemoteAudio("2000"));
        teacher.exitRoom();
        engine.dispose();
    }
}
