/*
 * Checks FullCanBackPlayActivity on the player that BjyBackGroupService shares between screens.
 * One test plays a local file given as an intent extra; the other follows the round trip from the
 * floating window to full screen and back. lessonFile writes a small file and tells Robolectric's
 * media shadow its duration, so the player can prepare it. windows reads the views added through
 * the window manager, where the floating player appears. The second test drives the host and
 * full-screen lifecycles by hand: the host is paused before the full screen is built and resumed
 * after the full screen is destroyed.
 */
package com.nj.baijiayun.sdk_player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.nj.baijiayun.sdk_player.R;
import com.nj.baijiayun.sdk_player.service.BjyBackGroupService;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The full-screen screen on the shared player, as the downloaded-lessons list and the floating player open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullCanBackPlayActivityTest {

    /**
     * Writes a four-byte file into the app's files folder and registers media info for its path: a
     * duration of 30_000 ms, which is 30 seconds, and a preparation delay of 0.
     */
    private static File lessonFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
        }
        // the shadow engine can't read media: it is told the file's duration
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        return file;
    }

    @Test
    public void backFromALocalFilePausesItAndLeaves() throws Exception {
        File file = lessonFile();
        // The path goes in the videoPath extra, and setup() takes the activity to resumed.
        FullCanBackPlayActivity activity = Robolectric.buildActivity(FullCanBackPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullCanBackPlayActivity.class)
                        .putExtra("videoPath", file.getPath())).setup().get();
        // The same player the activity uses, taken from the service.
        IBJYVideoPlayer player = BjyBackGroupService.getPlayer(activity);
        // Idling lets the queued prepare and start finish before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerStatus.STATE_STARTED, player.getPlayerStatus());
        assertTrue(player.isPlayLocalVideo());

        activity.onBackPressed();
        // Back pauses the player rather than stopping it, and finishes the screen.
        assertEquals(PlayerStatus.STATE_PAUSED, player.getPlayerStatus());
        assertTrue(activity.isFinishing());
    }

    private static List<View> windows() {
        // The shadow of the window manager records the views added to it, and the float is among
        // them.
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    @Test
    public void theFloatingPlayerOpensFullScreenGetsThePlayerBackOnLeavingAndClosesIt() throws Exception {
        // Grants the overlay permission that the floating window needs.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // a screen of the app plays a video on the shared player, then hands it to the float
        IBJYVideoPlayer player = BjyBackGroupService.getPlayer(host.get());
        // A video view bound to the player, as a screen that plays the video would have.
        new NjBjyVideoView(host.get()).initPlayer(player);
        player.setupLocalVideoWithFilePath(lessonFile().getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // Shows the float with FullCanBackPlayActivity as the screen its switch opens. Its window
        // is the last one added.
        BjyBackGroupService.showFloatingPlayer(host.get(), null, FullCanBackPlayActivity.class);
        View floating = windows().get(windows().size() - 1);
        NjBjyVideoView floatView = floating.findViewById(R.id.plv_video);
        assertSame(player, floatView.getPlayer());
        assertTrue(player.isPlaying());

        // the float's switch opens the full screen on the same player; the float hides meanwhile
        floatView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_switch_screen).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullCanBackPlayActivity.class.getName(), open.getComponent().getClassName());
        // The host is paused by hand, as starting another activity would pause it.
        host.pause();
        ActivityController<FullCanBackPlayActivity> full = Robolectric.buildActivity(FullCanBackPlayActivity.class, open).setup();
        // The float stays hidden while the full screen holds the player.
        assertEquals(View.GONE, floating.getVisibility());
        assertSame(player, ((NjBjyVideoView) full.get().findViewById(R.id.plv_video)).getPlayer());
        assertTrue(player.isPlaying());

        // leaving it keeps the video playing in the float again
        full.get().onBackPressed();
        assertTrue(full.get().isFinishing());
        // The full screen is taken through the rest of its lifecycle before the host resumes, and
        // the float is checked only after that.
        full.pause().stop().destroy();
        host.resume();
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertTrue(player.isPlaying());

        // the float's close removes it and stops the video
        floatView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).performClick();
        // Closing removes the float's window and stops the player.
        assertFalse(windows().contains(floating));
        assertEquals(PlayerStatus.STATE_STOPPED, player.getPlayerStatus());
    }
}
