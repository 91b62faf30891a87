package com.nj.baijiayun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.app.AppServer;

/**
 * The steps of the tests that drive the program from its start (MainActivity under BjyApp)
 * against the stand-ins.
 */
public final class AppScreens {
    /** The phones of the users that login() makes start here; no other test uses this range. */
    private static int nextPhone;

    private AppScreens() {
    }

    /**
     * Runs the main looper while answers arrive on other threads, until the condition holds; fails
     * after twenty seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline, not looper time, because the answers come from real threads; the
        // condition is still checked once after the deadline passes.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Runs every main-thread task that is already due, so callbacks posted by background
            // answers reach the views before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws an AssertionError, which ends the loop and the test.
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // Gives the other threads time to answer between polls without spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt turns into an unchecked exception so the BooleanSupplier-based
                // signature needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The intent of the next screen of this kind that the app started (from any of its screens).
     */
    public static Intent nextIntent(Class<? extends Activity> type) {
        // A one-element array lets the lambda hand its match back out, since it can't assign a
        // local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent started;
            // Each poll drains the whole queue of started intents: intents for other classes are
            // consumed and dropped, so a later call can no longer find them.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Matches on the exact class name of the intent's component, so a subclass or
                // another screen never counts.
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
     * The next screen of this kind that the app started, built from its intent.
     */
    public static <T extends Activity> T next(Class<T> type) {
        // setup() takes the screen through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
    }

    /**
     * Logs a new user in by a text code on the login screen (route /public/login).
     */
    public static void login() {
        String phone = String.valueOf(13900001000L + nextPhone++);
        // The route only queues a start intent; next then builds the login screen from that
        // intent.
        ARouter.getInstance().build("/public/login").navigation();
        LoginActivity login = next(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> AppServer.sentCode(phone, "login") != null);
        ((EditText) login.findViewById(R.id.edit_code)).setText(AppServer.sentCode(phone, "login"));
        login.findViewById(R.id.btn_login).performClick();
        // Returns only once the app's own user state reports a login, so callers can rely on it.
        waitFor(() -> UserManager.getInstance().isLogin());
    }

    /** The first view of this type under the view. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, pre-order: the view itself is checked before its children, and the first
        // child subtree that holds a match wins.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // null when nothing in the tree is of the type.
        return null;
    }

    /** Whether the view, drawn, has a pixel of this colour. */
    public static boolean showsColor(View view, int color) {
        // A view that hasn't been laid out has no pixels; returning early also avoids
        // createBitmap, which rejects a zero width or height.
        if (view.getWidth() == 0 || view.getHeight() == 0) return false;
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Samples every second pixel in each direction: a 100×50 view checks 50×25 = 1250 pixels,
        // so a colour only one pixel wide on odd coordinates can be missed.
        for (int y = 0; y < shot.getHeight(); y += 2) {
            for (int x = 0; x < shot.getWidth(); x += 2) {
                // The comparison is on the whole ARGB value, alpha included.
                if (shot.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }
}
