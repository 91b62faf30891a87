/*
 * Parses fixed JSON strings with LPJsonUtils.parseString into SDK models and checks how fields
 * map. For a short result, code and msg land in errNo and message. For a login frame, snake_case
 * keys are read, a quoted number becomes an int and 1 becomes true.
 */
package com.baijiayun.livecore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LPJsonUtilsTest {
    /** A refused room entry keeps the server's code and message for the error path. */
    @Test
    public void shortResultKeepsErrorCodeAndMessage() {
        LPShortResult result = LPJsonUtils.parseString("{\"code\":1,\"msg\":\"wrong code\",\"data\":null}", LPShortResult.class);
        assertEquals(1, result.errNo);
        assertEquals("wrong code", result.message);
        // A JSON null for data becomes a JsonNull element, not a Java null, so isJsonNull can be
        // called on it.
        assertTrue(result.data.isJsonNull());
    }

    /** Room frames are read by snake_case names, with numeric strings and 0/1 flags accepted. */
    @Test
    public void roomFrameReadsLenientNumbersAndFlags() {
        LPResRoomLoginModel model = LPJsonUtils.parseString(
                "{\"message_type\":\"login_res\",\"code\":\"3\",\"started\":1}", LPResRoomLoginModel.class);
        assertEquals("login_res", model.messageType);
        assertEquals(3, model.code);
        assertTrue(model.started);
    }
}
