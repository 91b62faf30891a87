package com.nj.baijiayun;

import static com.nj.baijiayun.AppScreens.find;
import static com.nj.baijiayun.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.basic.utils.SpUtils;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.SplashActivity;
import com.nj.baijiayun.module_public.config.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.app.AppServer;

/**
 * The program's start: BjyApp boots, the splash asks for the reminder on a first run, and the main
 * screen opens with its five tabs, each filled from the app API stand-in. Each screen reached is
 * written to target/screens as a PNG and as a text view tree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {
    /**
     * Relative to the working directory the tests run in.
     */
    private static final File SCREENS = new File("target/screens");

    @Before
    public void startServer() {
        UrlConfig.setBaseUrl(AppServer.start());
    }

    @Test
    public void firstStartAsksReminderThenShowsMainAndEachTab() throws IOException {
        // Confirms the application Robolectric made is the app's own class, so its boot code ran.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BjyApp);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shot(splash.get().getWindow().getDecorView(), "01_splash");
        // The main looper is paused, so the splash's delayed work only runs once its clock is
        // advanced; 1.2 seconds covers what it schedules before the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        // The latest dialog Robolectric saw is taken to be the reminder.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        shot(dialog.getWindow().getDecorView(), "02_reminder");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work, including the start of the next screen.
        idle();

        // The confirmed answer is stored under the "reminder_key" flag in the "app_config"
        // preferences; false is the default when nothing was stored.
        assertTrue(SpUtils.getBoolean(splash.get(), "app_config", "reminder_key", false));
        // The splash's own shadow records the intent it started, which is then used to build the
        // main screen as the app would.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.main_vp);
        ViewGroup tabs = main.findViewById(R.id.bottom_bar);
        // The pager and the bottom bar must agree in size, since the loop below clicks tab i and
        // expects page i.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs.getChildCount());
        // The home list holds the banner header and, once the stand-in answers, the channel rows.
        RecyclerView home = find(pager.getChildAt(0), RecyclerView.class);
        // More than one item means the channel rows have arrived, since the banner header alone
        // counts as one.
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 1);
        // The home entrance "select course" switches to the course list tab through main_tab_switch.
        View entrance = main.findViewById(R.id.view_bg_select_course);
        // A press and a release at the view's top-left corner, sent as raw touch events, make a
        // tap through the view's touch handling.
        entrance.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        entrance.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        // Page index 1 is the second tab, the course list.
        assertEquals(1, pager.getCurrentItem());
        // Tab i must select page i; the shots are named 03_main_tab_1 to 03_main_tab_5.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            // Gives the tab's own requests time to answer before the shot.
            pause();
            // The decor view holds the whole window, so the shot includes the bottom bar.
            shot(main.getWindow().getDecorView(), "03_main_tab_" + (i + 1));
        }
    }

    /**
     * Declining closes the dialog, starts nothing and leaves the stored flag at its default false.
     */
    @Test
    public void declinedReminderStaysOnSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(SpUtils.getBoolean(splash.get(), "app_config", "reminder_key", false));
    }

    @Test
    public void confirmedReminderIsNotAskedAgain() {
        // Presetting the flag as a confirmed earlier run would leave it makes the splash skip the
        // dialog and go straight to the main screen.
        SpUtils.put(RuntimeEnvironment.getApplication(), "app_config", "reminder_key", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        // null because Robolectric forgets dialogs between tests and this splash showed none.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs only tasks that are due now; delayed ones need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper for two seconds while the stand-in's answers arrive on other threads.
     */
    private static void pause() {
        // A fixed wait with no condition, used where no single view state marks that a tab's
        // requests are done.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting early instead of failing the test.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void shot(View view, String name) throws IOException {
        SCREENS.mkdirs();
        // A zero width means the view was never laid out; it is then measured to at most 320×480
        // pixels and laid out at its measured size, and a laid-out view keeps its own size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Draws the view into a bitmap of exactly its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder();
        dump(view, "", tree);
        // Each run overwrites the files of the same name.
        Files.write(new File(SCREENS, name + ".txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes one line per visible view, indented two spaces per level, as class name, then " #"
     * and its id name, then " (invisible)", then its text in quotes, e.g. `  TextView #tv_title
     * "…"`.
     */
    private static void dump(View view, String indent, StringBuilder out) {
        // A GONE view is left out together with its whole subtree.
        if (view.getVisibility() == View.GONE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // An id made in code has no resource name.
            }
        }
        // Invisible views are still listed, with their children, but marked.
        if (view.getVisibility() == View.INVISIBLE) out.append(" (invisible)");
        // Text is shown only when non-empty, so empty fields add nothing to the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
