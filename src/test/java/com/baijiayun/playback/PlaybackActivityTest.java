package com.baijiayun.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baijiayun.playback.ppt.WhiteboardView;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.google.gson.Gson;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.course.CourseStatusHelper;
import com.nj.baijiayun.module_public.helper.videoplay.PlayTokenWrapper;
import com.nj.baijiayun.module_public.helper.videoplay.VideoPlayHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubserver.app.AppServer;
import stubserver.media.MediaServer;

/** A recorded lesson opened from the app's play entry plays in the playback screen. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {
    private ActivityController<PlaybackActivity> controller;

    @Before
    public void setUp() {
        UrlConfig.setBaseUrl(AppServer.start());
        MediaServer.start();
        for (String definition : new String[]{"low", "high"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaServer.mediaUrl(1001, definition)),
                    new ShadowMediaPlayer.MediaInfo(30_000, 0));
        }
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void recordedLessonOpensThePlaybackScreenWhichPlaysWithItsDocument() throws Exception {
        PlayTokenWrapper token = new Gson().fromJson("{\"video_id\":2001,\"token\":\"token-2001\"}", PlayTokenWrapper.class);
        VideoPlayHelper.play(token, CourseStatusHelper.PLAYBACK);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());

        controller = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        PlaybackActivity activity = controller.get();
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        for (int i = 0; i < 250 && (player.getPlayerStatus() != PlayerStatus.STATE_STARTED
                || activity.pptView.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PlayerStatus.STATE_STARTED, player.getPlayerStatus());
        assertEquals(30, player.getDuration());
        // the document list reached the PPT view, which then shows its pages on a whiteboard
        assertTrue(activity.pptView.getChildAt(0) instanceof WhiteboardView);
        WhiteboardView whiteboard = (WhiteboardView) activity.pptView.getChildAt(0);
        assertEquals("101", whiteboard.getDocId());
        assertEquals(0, whiteboard.getPage());
        // the signal turns the page at 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6_000));
        for (int i = 0; i < 250 && whiteboard.getPage() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, whiteboard.getPage());
    }
}
