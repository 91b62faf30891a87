package com.baijiayun.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import com.nj.baijiayun.module_public.ui.LoginActivity;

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
import java.util.function.BooleanSupplier;

import stubserver.app.AppServer;
import stubserver.media.MediaServer;

/**
 * From the program's start (MainActivity under BjyApp): the recorded lesson tapped in its course
 * opens the playback screen, which plays its room (104 on the playback stand-in): the document's
 * page and drawing follow the player's clock on the whiteboard; a seek back clears and replays them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackActivityTest {
    private ActivityController<PlaybackActivity> controller;

    @Before
    public void setUp() throws ReflectiveOperationException {
        RouterReset.toCurrentApplication();
        UrlConfig.setBaseUrl(AppServer.start());
        UserManager.getInstance().clearUserInfo();
        MediaServer.start();
        for (String definition : new String[]{"low", "high"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaServer.mediaUrl(1001, definition)),
                    new ShadowMediaPlayer.MediaInfo(30_000, 0));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void recordedLessonTappedInItsCoursePlaysWithItsDocumentAndDrawing() {
        login();
        ARouter.getInstance().build("/course/detail").withInt("courseId", 1).navigation();
        WxCourseDetailActivity detail = Robolectric.buildActivity(WxCourseDetailActivity.class, nextIntent(WxCourseDetailActivity.class)).setup().get();
        RecyclerView rows = detail.findViewById(com.nj.baijiayun.module_course.R.id.rv_list);
        waitFor(() -> row(rows, "函数回顾") != null);
        row(rows, "函数回顾").performClick();
        Intent intent = nextIntent(PlaybackActivity.class);
        assertEquals(104, intent.getLongExtra(PlaybackActivity.EXTRA_ROOM_ID, 0));

        controller = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        PlaybackActivity activity = controller.get();
        IBJYVideoPlayer player = activity.videoView.getPlayer();
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED && activity.pptView.getChildCount() > 0);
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
        waitFor(() -> whiteboard.getPage() == 0 && whiteboard.getDrawable() != null && !showsRed(whiteboard));
        player.seek(9);
        waitFor(() -> whiteboard.getPage() == 1 && showsRed(whiteboard));
    }

    /** Whether the view draws the signal's red rectangle. */
    private static boolean showsRed(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return false;
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        for (int pixel : pixels) {
            if (Color.red(pixel) > 200 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) return true;
        }
        return false;
    }

    /** The outline row showing this title, once laid out. */
    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(com.nj.baijiayun.module_course.R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /** Logs a new user in by a text code on the login screen. */
    private static void login() {
        String phone = "13900000700";
        ARouter.getInstance().build("/public/login").navigation();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextIntent(LoginActivity.class)).setup().get();
        ((android.widget.CheckBox) login.findViewById(com.nj.baijiayun.module_public.R.id.cb_protocol)).setChecked(true);
        ((EditText) login.findViewById(com.nj.baijiayun.module_public.R.id.edit_phone)).setText(phone);
        login.findViewById(com.nj.baijiayun.module_public.R.id.tv_get_code).performClick();
        waitFor(() -> AppServer.sentCode(phone, "login") != null);
        ((EditText) login.findViewById(com.nj.baijiayun.module_public.R.id.edit_code)).setText(AppServer.sentCode(phone, "login"));
        login.findViewById(com.nj.baijiayun.module_public.R.id.btn_login).performClick();
        waitFor(() -> UserManager.getInstance().isLogin());
    }

    private static Intent nextIntent(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Runs the main looper while answers and the signal engine work on other threads, until the
     * condition holds; fails after ten seconds.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
