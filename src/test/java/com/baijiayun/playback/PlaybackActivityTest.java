/*
 * Drives the app from MainActivity through login and a course's detail screen to PlaybackActivity,
 * then checks the whiteboard against the player's clock. setUp points the app at a local app
 * server, clears any logged-in user, starts the media server and registers its two video
 * definitions with Robolectric's shadow media player so playback can start. Time moves forward by
 * idling the main looper, and waitFor polls until a condition holds; each seek is followed by
 * checks that pages and drawing are cleared and replayed. showsRed renders the whiteboard into a
 * bitmap to find the drawn red rectangle, and row finds a course outline row by its title.
 */
package com.baijiayun.playback;

import static com.nj.baijiayun.AppScreens.login;
import static com.nj.baijiayun.AppScreens.next;
import static com.nj.baijiayun.AppScreens.nextIntent;
import static com.nj.baijiayun.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.playback.ppt.WhiteboardView;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.nj.baijiayun.RouterReset;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubserver.app.AppServer;
import stubserver.media.MediaServer;
import stubserver.media.PlaybackServer;

/**
 * From the program's start (MainActivity under BjyApp): the recorded lesson tapped in its course
 * opens the playback screen, which plays its room (104 on the playback stand-in): the document's
 * page and drawing follow the player's clock on the whiteboard; a seek back clears and replays them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackActivityTest {
    /**
     * Set only once a test builds PlaybackActivity; tearDown uses it to take that activity down.
     */
    private ActivityController<PlaybackActivity> controller;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Routing is reset to the current application so ARouter navigation resolves inside this
        // test's app.
        RouterReset.toCurrentApplication();
        // All app requests go to the local app server from here on.
        UrlConfig.setBaseUrl(AppServer.start());
        // Starts logged out, so login() in the test performs the login itself.
        UserManager.getInstance().clearUserInfo();
        MediaServer.start();
        for (String definition : new String[]{"low", "high"}) {
            // Robolectric's shadow media player needs media info registered for each data source
            // before it can play it; 30_000 ms of duration and no preparation delay, for both low
            // and high.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaServer.mediaUrl(1001, definition)),
                    new ShadowMediaPlayer.MediaInfo(30_000, 0));
        }
        // The program's start screen, built and resumed before the test navigates.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Null when a test failed before building the playback activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void recordedLessonTappedInItsCoursePlaysWithItsDocumentAndDrawing() {
        login();
        // Opens course 1's detail screen through the router, as the app does.
        ARouter.getInstance().build("/course/detail").withInt("courseId", 1).navigation();
        WxCourseDetailActivity detail = next(WxCourseDetailActivity.class);
        RecyclerView rows = detail.findViewById(com.nj.baijiayun.module_course.R.id.rv_list);
        // Rows exist only once the course outline has loaded and been laid out.
        waitFor(() -> row(rows, "函数回顾") != null);
        row(rows, "函数回顾").performClick();
        // The intent the row tap started, which the test then uses to build the activity itself.
        Intent intent = nextIntent(PlaybackActivity.class);
        // The lesson's room id as carried in the intent, 0 if the extra is missing.
        assertEquals(104, intent.getLongExtra(PlaybackActivity.EXTRA_ROOM_ID, 0));

        controller = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        PlaybackActivity activity = controller.get();
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        // Waits for both the player to start and the PPT view to get a child, the whiteboard
        // checked below.
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED && activity.pptView.getChildCount() > 0);
        // The registered 30_000 ms media reports a duration of 30, in seconds.
        assertEquals(30, player.getDuration());
        // the document list reached the PPT view, which then shows its pages on a whiteboard
        assertTrue(activity.pptView.getChildAt(0) instanceof WhiteboardView);
        WhiteboardView whiteboard = (WhiteboardView) activity.pptView.getChildAt(0);
        assertEquals("101", whiteboard.getDocId());
        assertEquals(0, whiteboard.getPage());
        // the signal turns the page at 5 s and draws a red rectangle on it at 6 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7_000));
        waitFor(() -> whiteboard.getPage() == 1 && showsRed(whiteboard));
        // back before the page turn: first page, no drawing; forward again: both replayed
        player.seek(1);
        // The page image must be present before the no-red check; an empty whiteboard would show
        // no red anyway.
        waitFor(() -> whiteboard.getPage() == 0 && whiteboard.getDrawable() != null && !showsRed(whiteboard));
        // Nine seconds is past both events, so the page and the drawing are replayed.
        player.seek(9);
        waitFor(() -> whiteboard.getPage() == 1 && showsRed(whiteboard));
    }

    @Test
    public void whiteboardPageShownAgainGetsBackItsDrawing() {
        // the whiteboard's one page has page id -1, its drawing is on page 0; a document page comes
        // between, so the drawing must come back by asking for the page's shapes
        PlaybackServer.addRoom(2005, 1001, "["
                + "{\"message_type\":\"doc_add\",\"offset_timestamp\":0,\"doc\":{\"id\":\"0\",\"number\":\"0\",\"name\":\"白板\","
                + "\"page_info\":{\"is_doc\":false,\"width\":800,\"height\":600,\"url\":\"" + MediaServer.start() + "doc/0_0.png\",\"page_ids\":[-1]}}},"
                + "{\"message_type\":\"doc_add\",\"offset_timestamp\":0,\"doc\":{\"id\":\"101\",\"number\":\"101\",\"name\":\"第一课课件\","
                + "\"page_info\":{\"is_doc\":true,\"total_pages\":2,\"width\":800,\"height\":600,\"url_prefix\":\"doc/101\"}}},"
                + "{\"message_type\":\"page_change\",\"offset_timestamp\":0,\"doc_id\":\"0\",\"page\":0,\"page_id\":-1},"
                + "{\"message_type\":\"shape_add\",\"offset_timestamp\":1,\"doc_id\":\"0\",\"page\":0,\"shape\":{\"id\":\"s1\",\"number\":\"1\","
                + "\"name\":\"Rect\",\"x\":\"0.1\",\"y\":\"0.1\",\"width\":\"0.3\",\"height\":\"0.2\",\"strokeStyle\":\"#FF0000\",\"lineWidth\":\"2\"}},"
                + "{\"message_type\":\"page_change\",\"offset_timestamp\":3,\"doc_id\":\"101\",\"page\":0},"
                + "{\"message_type\":\"page_change\",\"offset_timestamp\":5,\"doc_id\":\"0\",\"page\":0,\"page_id\":-1}"
                + "]");
        // A direct launch with room 2005 and its token, not through the course screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra(PlaybackActivity.EXTRA_ROOM_ID, 2005L).putExtra(PlaybackActivity.EXTRA_TOKEN, "token-2005");
        controller = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        PlaybackActivity activity = controller.get();
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        // Waits for the player to start and the whiteboard to be added.
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED && activity.pptView.getChildCount() > 0);
        WhiteboardView whiteboard = (WhiteboardView) activity.pptView.getChildAt(0);
        // Four seconds: past the switch to document 101 at 3 s, before the switch back at 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_000));
        // Document 101 with its page image shown and no red, since the rectangle belongs to the
        // whiteboard page.
        waitFor(() -> "101".equals(whiteboard.getDocId()) && whiteboard.getDrawable() != null && !showsRed(whiteboard));
        // Three more seconds bring the clock to 7 s, past the switch back to the whiteboard at 5
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_000));
        // The red rectangle is back on whiteboard page 0.
        waitFor(() -> "0".equals(whiteboard.getDocId()) && whiteboard.getPage() == 0 && showsRed(whiteboard));
    }

    /** Whether the view draws the signal's red rectangle. */
    private static boolean showsRed(View view) {
        // A bitmap cannot be created with a zero dimension, and an unlaid-out view has nothing to
        // show.
        if (view.getWidth() == 0 || view.getHeight() == 0) return false;
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the view and its children into the bitmap, as they would appear on screen.
        view.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        for (int pixel : pixels) {
            // Loose thresholds accept the red stroke after scaling and blending: pure red
            // 0xFFFF0000 gives 255/0/0 and passes, while white fails on green.
            if (Color.red(pixel) > 200 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) return true;
        }
        return false;
    }

    /** The outline row showing this title, once laid out. */
    private static View row(RecyclerView rows, String title) {
        // Only laid-out children are searched, so callers poll until the row appears.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(com.nj.baijiayun.module_course.R.id.tv_title);
            // contentEquals compares the title with the CharSequence the TextView holds.
            if (text != null && title.contentEquals(text.getText())) return rows.getChildAt(i);
        }
        // No laid-out row shows this title yet.
        return null;
    }
}
