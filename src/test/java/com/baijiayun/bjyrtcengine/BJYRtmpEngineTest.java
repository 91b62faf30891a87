/*
 * A Robolectric test of BJYRtmpEngine's stop-and-restart of all streams. A ShadowMediaPlayer entry
 * for the RTMP URL, 60000 ms long with no preparation delay, lets playAV start a player for stream
 * 2000. The player draws in a view attached to a layout.
 */
package com.baijiayun.bjyrtcengine;

import android.app.Application;
import android.widget.FrameLayout;

import com.baijiayun.bjyrtcengine.iPlayer.SurfaceRenderView;
import com.baijiayun.bjyrtcengine.iPlayer.bjyMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BJYRtmpEngineTest {

    @Test
    public void aStreamClosedDuringAPhoneCallIsNotPlayedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "rtmp://127.0.0.1/live/2000";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        BJYRtmpEngine rtmp = BJYRtmpEngine.getInstance(app);
        SurfaceRenderView view = new SurfaceRenderView(app);
        new FrameLayout(app).addView(view);
        rtmp.playAV("2000", url, true, true, view, 0);
        // Playing must move the stream off UINT before the call is simulated, or the final check
        // would prove nothing.
        assertNotEquals(bjyMediaPlayer.PLAYER_STATE.UINT, rtmp.getState("2000"));

        // A phone call stops every stream; meanwhile the user closes this one.
        rtmp.stopOrRestartAvStream(true, null);
        // The close happens while every stream is stopped, between the true and false calls.
        rtmp.playAVClose("2000", 0);
        rtmp.stopOrRestartAvStream(false, null);
        // Back at UINT means the restart did not revive the stream closed during the stop.
        assertEquals(bjyMediaPlayer.PLAYER_STATE.UINT, rtmp.getState("2000"));
        rtmp.dispose();
    }
}
