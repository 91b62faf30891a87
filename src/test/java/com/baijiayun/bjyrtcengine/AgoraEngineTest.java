package com.baijiayun.bjyrtcengine;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgoraEngineTest {

    @Test
    public void liveClassRunsOnAgora() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A teacher already broadcasting in the channel.
        RtcEngine teacher = RtcEngine.create(app, "app-1", new IRtcEngineEventHandler() { });
        teacher.setClientRole(1);
        teacher.joinChannel("t", "room-1", null, 2000);

        BJYRtcEngineImpl engine = RecordingObserver.freshEngine(app);
        RecordingObserver observer = new RecordingObserver();
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA);
        init.put("appId", "app-1");
        engine.initEngine(init);
        engine.setRtcEngineObserver(observer);

        Map<String, Object> join = new HashMap<>();
        join.put("uid", "1000");
        join.put("roomid", "room-1");
        join.put("token", "t");
        assertEquals(0, engine.joinRoom(join));
        observer.await("join:0");
        observer.await("publish:0,2000");

        engine.startPreview(engine.createVideoCanvas(true));
        engine.publish(true, true);
        observer.await("publish:0,1000");

        engine.subscribe("2000", true, true, 0);
        observer.await("remoteVideo:2000,0");
        engine.play("2000", engine.createVideoCanvas(false), 0);
        observer.await("firstFrame:2000,0");

        assertEquals(0, engine.muteLocalMic(true));
        assertEquals(0, engine.muteLocalCamera(true));
        assertEquals(0, engine.switchCamera());
        teacher.leaveChannel();
        observer.await("unpublish:0,2000");
        engine.dispose();
    }
}
