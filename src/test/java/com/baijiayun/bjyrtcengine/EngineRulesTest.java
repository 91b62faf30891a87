/*
 * Checks two refusals by the engine facade, each reported through onOccurError with a numeric
 * code: publishing on an engine that was never passed to initEngine, and joining a room after an
 * init that gave the BJY engine type but no appId or token. The first refusal shows only as a
 * callback, while the second also makes joinRoom return -1. Both checks share one observer, whose
 * recorded lines are never cleared.
 */
package com.baijiayun.bjyrtcengine;

import android.app.Application;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineRulesTest {

    @Test
    public void publishBeforeInitAndJoinWithoutTokensAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This engine is never initialized, so the publish below is refused with
        // ENGINE_NOT_INITIALIZED.
        BJYRtcEngineImpl engine = RecordingObserver.freshEngine(app);
        RecordingObserver observer = new RecordingObserver();
        engine.setRtcEngineObserver(observer);
        engine.publish(true, true);
        observer.await("error:" + BJYRtcErrors.ENGINE_NOT_INITIALIZED.getErrCode());

        Map<String, Object> init = new HashMap<>();
        init.put("engine_type", BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        engine.initEngine(init);
        engine.setRtcEngineObserver(observer);
        Map<String, Object> join = new HashMap<>();
        join.put("uid", "1000");
        join.put("roomid", "room-5");
        // The init map held only engine_type, so the join is refused at once with -1. The matching
        // INVALID_PARAMS code is awaited separately, because the error arrives as a callback.
        assertEquals(-1, engine.joinRoom(join));
        observer.await("error:" + BJYRtcErrors.INVALID_PARAMS.getErrCode());
        engine.dispose();
    }
}
