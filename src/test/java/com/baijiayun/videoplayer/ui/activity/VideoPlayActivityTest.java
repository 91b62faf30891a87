/*
 * Robolectric tests that drive VideoPlayActivity through an ActivityController against a local
 * media server and a ShadowMediaPlayer that has been told each media source's duration. launch()
 * keeps the controller so tearDown can take the last launched screen down. waitFor polls: it lets
 * real time pass for the video-info answer and then runs the main looper's posted work. play()
 * advances the paused looper clock, so playback timers fire as if that much time had passed. The
 * tests cover playing by id, URL or downloaded file, the stop report, play rate, orientation,
 * swapped components, resuming at a break point and the error state.
 */
package com.baijiayun.videoplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.component.ComponentManager;
import com.baijiayun.videoplayer.ui.component.FloatControllerComponent;
import com.baijiayun.videoplayer.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.media.MediaServer;

/** The player screen on its own, under a plain Application (the app's start is tested elsewhere). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayActivityTest {
    /**
     * Stays null until launch(); each launch replaces it, so tearDown only ends the screen
     * launched last.
     */
    private ActivityController<VideoPlayActivity> controller;

    @Before
    public void setUp() {
        MediaServer.start();
        // the shadow engine can't read media: it is told each file's duration
        for (String definition : new String[]{"low", "high"}) {
            // The 30 000 ms registered here is what getDuration later reports as 30 seconds; both
            // definitions get it so the definition switch in the first test also reaches a source
            // with known info.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaServer.mediaUrl(1001, definition)),
                    new ShadowMediaPlayer.MediaInfo(30_000, 0));
        }
    }

    @After
    public void tearDown() {
        // Pause, stop, destroy is the reverse of setup(), so the activity releases its player the
        // way it would on the device.
        if (controller != null) controller.pause().stop().destroy();
    }

    private VideoPlayActivity launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the window visible, so the
        // player starts loading before this returns.
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        return controller.get();
    }

    private Intent onlineIntent(long videoId) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videoId", videoId).putExtra("token", "token-" + videoId);
    }

    /** Runs the main looper until the player is in the state, waiting for the video info request. */
    private static void waitFor(IBJYVideoPlayer player, PlayerStatus status) throws InterruptedException {
        // 250 rounds of 20 ms allow about five seconds of real time before the assert below
        // reports the status that was last seen.
        for (int i = 0; i < 250 && player.getPlayerStatus() != status; i++) {
            // The sleep lets the request's answer arrive; idle() alone would only run work already
            // posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(status, player.getPlayerStatus());
    }

    private static void play(long millis) {
        // No real waiting happens here: tasks due within the span run in clock order, so progress
        // ticks and the shadow player's position move on by millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void videoByIdPlaysPausesAndSeeks() throws Exception {
        VideoPlayActivity activity = launch(onlineIntent(1001));
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        waitFor(player, PlayerStatus.STATE_STARTED);
        // Duration is counted in seconds: 30 000 ms becomes 30.
        assertEquals(30, player.getDuration());
        assertEquals("第一课 课程介绍", player.getVideoInfo().getVideoTitle());

        play(5_000);
        SeekBar seekBar = activity.findViewById(R.id.cover_player_controller_seek_bar);
        assertEquals(30, seekBar.getMax());
        // After 5 s of simulated play, 4 rather than 5 leaves one tick of slack for when the first
        // tick fires.
        assertTrue("progress " + seekBar.getProgress(), seekBar.getProgress() >= 4);

        // The play-state button toggles, so the first click pauses and the second resumes.
        activity.findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        assertEquals(PlayerStatus.STATE_PAUSED, player.getPlayerStatus());
        int pausedAt = player.getCurrentPosition();
        play(3_000);
        // Three more clock seconds must not move a paused position.
        assertEquals(pausedAt, player.getCurrentPosition());

        activity.findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        assertTrue(player.isPlaying());
        player.seek(20);
        play(1_500);
        // Starting from the sought 20 s, 1.5 s of play can only leave the position at or past 20.
        assertTrue("position " + player.getCurrentPosition(), player.getCurrentPosition() >= 20);
        assertTrue(seekBar.getProgress() >= 20);

        // The switch restarts the source, so the player goes back through preparing and has to be
        // waited for again.
        assertTrue(player.changeDefinition(VideoDefinition.SD));
        waitFor(player, PlayerStatus.STATE_STARTED);
        assertEquals(VideoDefinition.SD, player.getVideoInfo().getDefinition());
    }

    @Test
    public void stoppingReportsTheTimeWatchedSinceTheLastReport() throws Exception {
        VideoPlayActivity activity = launch(onlineIntent(1001));
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        waitFor(player, PlayerStatus.STATE_STARTED);
        play(5_000);
        List<String> reports = new ArrayList<>();
        // Added only after the 5 s of play, so the endplay entry comes from stop() itself.
        player.addReportListener(reports::add);
        player.stop();
        // The listener receives the event line and its fields as separate entries, so the fields
        // sit at at + 1.
        int at = reports.indexOf("Event = endplay:");
        assertTrue(reports.toString(), at >= 0);
        // the play since the start is in the report, not a zero duration
        assertFalse(reports.get(at + 1), reports.get(at + 1).matches(".*\\bduration=0[,}].*"));
    }

    @Test
    public void playRateSpeedsTheProgressTicksAndStaysWithinHalfToDouble() throws Exception {
        VideoPlayActivity activity = launch(onlineIntent(1001));
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        waitFor(player, PlayerStatus.STATE_STARTED);
        // A one-element array lets the lambda count, since a captured local can't be reassigned.
        int[] ticks = {0};
        player.addOnPlayingTimeChangeListener((position, duration) -> ticks[0]++);
        player.setPlayRate(2f);
        play(4_000);
        assertEquals(2f, player.getPlayRate(), 0f);
        // a tick for each media second: every 500 ms at double speed (at most 4 in 4 s at normal speed)
        assertTrue("ticks " + ticks[0], ticks[0] >= 6);

        // Rates outside half to double speed are refused: both 3 and 0.25 leave the earlier 2 in
        // place.
        player.setPlayRate(3f);
        assertEquals(2f, player.getPlayRate(), 0f);
        player.setPlayRate(0.25f);
        assertEquals(2f, player.getPlayRate(), 0f);
    }

    @Test
    public void screenSwitchTurnsToFullScreenAndBackTurnsBackBeforeLeaving() {
        VideoPlayActivity activity = launch(onlineIntent(1001));
        View switchScreen = activity.findViewById(R.id.cover_player_controller_image_view_switch_screen);
        // In portrait the video view starts out less than full height.
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.videoView.getLayoutParams().height);

        // The click only requests landscape; Robolectric doesn't rotate, so turn() delivers the
        // configuration change that resizes the view.
        switchScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.videoView.getLayoutParams().height);
        assertTrue(switchScreen.isSelected());

        View back = activity.findViewById(R.id.cover_player_controller_image_view_back_icon);
        // In full screen, back only asks for portrait and keeps the screen open; only the second
        // back, after turning, finishes it.
        back.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        turn(Configuration.ORIENTATION_PORTRAIT);
        assertFalse(switchScreen.isSelected());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void componentsChangedAfterTheManagerIsSetShowOrLeaveAndReachThePlayer() throws Exception {
        VideoPlayActivity activity = launch(onlineIntent(1001));
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        waitFor(player, PlayerStatus.STATE_STARTED);
        // A new manager already holds a loading component; setting it on the video view attaches
        // its components' views.
        ComponentManager manager = new ComponentManager(activity);
        activity.videoView.setComponentManager(manager);
        View loading = manager.getComponent("loading_component").getView();
        manager.removeComponent("loading_component");
        FloatControllerComponent floatController = new FloatControllerComponent(activity);
        manager.addComponent("float_component", floatController);

        // Removing a component after the manager is set must detach its view, and adding one must
        // attach it to the video view's component container.
        assertNull(loading.getParent());
        assertSame(activity.videoView.getComponentContainer(), floatController.getView().getParent());
        // The added controller's play button must reach the player, so a tap pauses playback.
        floatController.getView().findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        assertEquals(PlayerStatus.STATE_PAUSED, player.getPlayerStatus());
    }

    /** What the system does on the orientation the screen asks for. */
    private void turn(int orientation) {
        // The current configuration is copied so only orientation differs, then it is handed to
        // the activity as the system would hand it.
        Configuration configuration = new Configuration(controller.get().getResources().getConfiguration());
        configuration.orientation = orientation;
        controller.configurationChange(configuration);
    }

    @Test
    public void reopenedVideoResumesAtItsBreakPoint() throws Exception {
        VideoPlayActivity activity = launch(onlineIntent(1001));
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        waitFor(player, PlayerStatus.STATE_STARTED);
        // Seeking to 12 s, playing 1 s and pausing before destroying gives the activity a break
        // point to keep on the way out.
        player.seek(12);
        play(1_000);
        player.pause();
        controller.pause().stop().destroy();

        activity = launch(onlineIntent(1001));
        player = activity.videoView.getPlayer();
        waitFor(player, PlayerStatus.STATE_STARTED);
        // A short play after the restart lets the resume seek land before the position is read.
        play(100);
        assertTrue("position " + player.getCurrentPosition(), player.getCurrentPosition() >= 12);
    }

    @Test
    public void missingVideoShowsTheErrorState() throws Exception {
        // 4040 is an id the server has no video for; the loop below polls the error view the same
        // way waitFor polls the status.
        VideoPlayActivity activity = launch(onlineIntent(4040));
        View error = activity.findViewById(R.id.ll_error);
        for (int i = 0; i < 250 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error view shows the server's not-found status as its code.
        assertEquals(String.valueOf(MediaServer.NOT_FOUND), ((TextView) activity.findViewById(R.id.error_code_tv)).getText().toString());
        assertFalse(activity.videoView.getPlayer().isPlaying());
    }

    @Test
    public void videoByUrlPlays() throws Exception {
        // The offline flag with a URL plays straight from that address, with no id or token to
        // look up.
        VideoPlayActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("isOffline", true).putExtra("videoUrl", MediaServer.mediaUrl(1001, "high")).putExtra("videoTitle", "url"));
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        waitFor(player, PlayerStatus.STATE_STARTED);
        assertEquals(30, player.getDuration());
    }

    @Test
    public void downloadedVideoPlaysFromItsFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(dir, "1001.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The four bytes only give the file some content; its playback duration comes from the
            // media info registered under its path below, since the shadow engine reads no media.
            out.write(new byte[]{'R', 'I', 'F', 'F'});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        DownloadModel model = new DownloadModel();
        model.videoId = 1001;
        model.targetFolder = dir.getPath();
        model.targetName = "1001.wav";
        // The model names the folder and file that the player builds the local path from, so the
        // path must match the registered data source.
        model.definition = VideoDefinition.HD;
        model.videoDuration = 30;
        VideoPlayActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("isOffline", true).putExtra("videoDownloadModel", model));
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        waitFor(player, PlayerStatus.STATE_STARTED);
        // Starting from the download model has to use the local file rather than the server.
        assertTrue(player.isPlayLocalVideo());
    }
}
