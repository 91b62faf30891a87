/*
 * Robolectric tests that run BJYRtcEngineImpl with the Agora engine type against another member of
 * the same room. The joined helper builds an engine from RecordingObserver.freshEngine and
 * initialises it with engine_type and appId. It installs the observer, joins with uid, roomid and
 * token, and awaits join:0 before returning, so each test starts from a joined engine. Event
 * strings such as publish:0,2000 and remoteVideo:2000,0 name user 2000, whose media the event
 * concerns.
 */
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
        // The camera permission is granted up front, as the test later previews and publishes
        // video.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A teacher already broadcasting in the channel.
        RtcEngine teacher = RtcEngine.create(app, "app-1", new IRtcEngineEventHandler() { });
        teacher.setClientRole(1);
        // Joined as uid 2000, the id the later await, subscribe and play calls refer to.
        teacher.joinChannel("t", "room-1", null, 2000);

        RecordingObserver observer = new RecordingObserver();
        BJYRtcEngineImpl engine = joined(app, "1000", "room-1", observer);
        // The teacher was in the room before this engine joined, yet it must still show up as a
        // publish event for 2000.
        observer.await("publish:0,2000");

        engine.startPreview(engine.createVideoCanvas(true));
        engine.publish(true, true);
        // After preview, publishing audio and video must report the engine's own uid, 1000.
        observer.await("publish:0,1000");

        // Subscription comes first; play with a fresh remote canvas is called only after
        // remoteVideo for 2000, and the first decoded frame is awaited after that.
        engine.subscribe("2000", true, true, 0);
        observer.await("remoteVideo:2000,0");
        engine.play("2000", engine.createVideoCanvas(false), 0);
        observer.await("firstFrame:2000,0");

        assertEquals(0, engine.muteLocalMic(true));
        assertEquals(0, engine.muteLocalCamera(true));
        assertEquals(0, engine.switchCamera());
        // Leaving on the raw teacher engine must surface on this engine as unpublish for 2000
        // before it is disposed.
        teacher.leaveChannel();
        observer.await("unpublish:0,2000");
        engine.dispose();
    }

    @Test
    public void studentGetsTheTeachersMediaUntilMuteAndLeave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RecordingObserver observer = new RecordingObserver();
        // Both sides are facade engines in room-6; only the student's observer is watched, and the
        // teacher gets one of its own that the test never checks.
        BJYRtcEngineImpl student = joined(app, "1000", "room-6", observer);
        BJYRtcEngineImpl teacher = joined(app, "2000", "room-6", new RecordingObserver());
        teacher.startPreview(teacher.createVideoCanvas(true));
        teacher.publish(true, true);
        observer.await("publish:0,2000");
        student.subscribe("2000", true, true, 0);
        observer.await("remoteVideo:2000,0");
        observer.await("remoteAudio:2000,0");

        // Muting takes the media away: unmuted, it comes to the student again as new.
        teacher.muteLocalCamera(true);
        teacher.muteLocalMic(true);
        // Clearing under the observer's monitor drops the events seen so far, so the remoteVideo
        // and remoteAudio awaited below have to arrive again after the unmute.
        synchronized (observer) {
            observer.events.clear();
        }
        teacher.muteLocalCamera(false);
        teacher.muteLocalMic(false);
        observer.await("remoteVideo:2000,0");
        observer.await("remoteAudio:2000,0");
        // Disposing the teacher, with no leave call, is what must produce unpublish for 2000.
        teacher.dispose();
        observer.await("unpublish:0,2000");
        student.dispose();
    }

    // An Agora engine through the live core's facade, joined to the room as uid.
    private static BJYRtcEngineImpl joined(Application app, String uid, String room, RecordingObserver observer) throws Exception {
        BJYRtcEngineImpl engine = RecordingObserver.freshEngine(app);
        Map<String, Object> init = new HashMap<>();
        // engine_type selects the Agora path, and appId matches the app-1 the raw teacher engine
        // was created with in the first test.
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_AGORA);
        init.put("appId", "app-1");
        engine.initEngine(init);
        engine.setRtcEngineObserver(observer);
        Map<String, Object> join = new HashMap<>();
        join.put("uid", uid);
        join.put("roomid", room);
        join.put("token", "t");
        // A 0 return is checked first, then join:0, before the engine is handed back.
        assertEquals(0, engine.joinRoom(join));
        observer.await("join:0");
        return engine;
    }
}
