/*
 * Runs the student engine of the TENCENT type against TRTCCloud, with a second TRTCCloud instance
 * in the same process acting as the teacher in the same room. joinedStudent does the shared setup:
 * a fresh engine, init with a numeric appId and a token, the observer, a join as user 1000, and a
 * wait for join:0. The first test mirrors the BRTC lesson and also waits for the teacher's remote
 * video. The second test listens on the teacher's side for the student's audio, then switches
 * Robolectric's call state to see that audio drop during a call and return afterwards.
 */
package com.baijiayun.bjyrtcengine;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentEngineTest {

    @Test
    public void liveClassRunsOnTencent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RecordingObserver observer = new RecordingObserver();
        // The student is already in room-2 before the teacher enters.
        BJYRtcEngineImpl engine = joinedStudent(app, observer, "room-2");

        // The teacher enters the same room on another device and goes live.
        TRTCCloud teacher = TRTCCloud.sharedInstance(new ContextWrapper(app));
        // The teacher starts preview and audio before enterRoom. It is user 2000, and the
        // strGroupId value names the same room the student joined.
        teacher.startLocalPreview(true, null);
        teacher.startLocalAudio();
        teacher.enterRoom(new TRTCCloudDef.TRTCParams(1400000001, "2000", "sig", -1, "", "{\"strGroupId\":\"room-2\"}"),
                TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        // The teacher's stream must reach the student as publish:0,2000 before the student
        // publishes.
        observer.await("publish:0,2000");

        engine.startPreview(engine.createVideoCanvas(true));
        engine.publish(true, true);
        observer.await("publish:0,1000");

        engine.subscribe("2000", true, true, 0);
        observer.await("subscribe:0,2000");
        // Besides the subscribe result, this waits for the remote video callback of user 2000 with
        // session type 0.
        observer.await("remoteVideo:2000,0");

        assertEquals(0, engine.muteLocalMic(true));
        assertEquals(0, engine.muteLocalCamera(true));
        assertEquals(0, engine.switchCamera());
        // The teacher leaving reaches the student as unpublish of 2000; the engine is disposed
        // only after that.
        teacher.exitRoom();
        observer.await("unpublish:0,2000");
        engine.dispose();
    }

    @Test
    public void studentsMicComesBackAfterAPhoneCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingObserver observer = new RecordingObserver();
        // No camera permission is granted in this test.
        BJYRtcEngineImpl engine = joinedStudent(app, observer, "room-7");

        // The teacher hears whether the student's audio is on.
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // This teacher only listens. It starts no local media, and its listener records entries
        // such as 1000:true whenever the student's audio availability changes.
        TRTCCloud teacher = TRTCCloud.sharedInstance(new ContextWrapper(app));
        teacher.setListener(new TRTCCloudListener() {
            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                heard.add(userId + ":" + available);
            }
        });
        // The teacher must be in room-7 before the student publishes, or it could not hear the
        // student's audio come on.
        teacher.enterRoom(new TRTCCloudDef.TRTCParams(1400000001, "2000", "sig", -1, "", "{\"strGroupId\":\"room-7\"}"),
                TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        // The second publish flag is false here, unlike in the lesson test; hearing 1000:true
        // shows that the student's audio went out.
        engine.publish(true, false);
        awaitHeard(heard, "1000:true");

        TelephonyManager phone = (TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // OFFHOOK puts the shadow telephony service into a call, and the teacher must then hear
        // 1000:false.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        awaitHeard(heard, "1000:false");
        // Cleared so the last wait cannot be satisfied by the 1000:true recorded before the call.
        heard.clear();
        // Returning to IDLE ends the call, and the student's audio must become available again.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        awaitHeard(heard, "1000:true");
        teacher.exitRoom();
        engine.dispose();
    }

    /**
     * The student's engine on Tencent, joined to this room as user 1000.
     */
    private static BJYRtcEngineImpl joinedStudent(Application app, RecordingObserver observer, String room) throws Exception {
        BJYRtcEngineImpl engine = RecordingObserver.freshEngine(app);
        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT);
        // appId is passed as the double 1400000001d, the same number the teacher's TRTCParams use,
        // whereas the BRTC test passes a string.
        init.put("appId", 1400000001d);
        init.put("token", "student-sig");
        engine.initEngine(init);
        engine.setRtcEngineObserver(observer);
        Map<String, Object> join = new HashMap<>();
        join.put("uid", "1000");
        join.put("roomid", room);
        // A return of 0 only accepts the request; the join:0 callback confirms it.
        assertEquals(0, engine.joinRoom(join));
        observer.await("join:0");
        return engine;
    }

    private static void awaitHeard(List<String> heard, String event) throws InterruptedException {
        // Five seconds, shorter than RecordingObserver.await's fifteen. The loop idles the main
        // looper every 20 ms so posted listener calls run.
        long end = System.currentTimeMillis() + 5000;
        while (!heard.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The assertion comes after the loop, so a timeout fails with the list of everything that
        // was heard.
        assertTrue("no " + event + " in " + heard, heard.contains(event));
    }
}
