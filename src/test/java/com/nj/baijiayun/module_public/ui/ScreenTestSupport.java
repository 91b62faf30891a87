package com.nj.baijiayun.module_public.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nj.baijiayun.module_public.R;

import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.UserManager;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.app.AppServer;

/**
 * Screens against the app API stand-in: the server, a logged-out user, and waiting for replies.
 */
abstract class ScreenTestSupport {

    @Before
    public void startServer() {
        UrlConfig.setBaseUrl(AppServer.start());
        UserManager.getInstance().clearUserInfo();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive from the io threads).
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static LoginActivity openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        return activity;
    }

    /**
     * Logs in on the login screen with the code the server sent, or with the given one.
     */
    static void loginByCode(String phone, String code) {
        LoginActivity activity = openLogin();
        type(activity, R.id.edit_phone, phone);
        String sent = requestCode(activity, phone, "login");
        type(activity, R.id.edit_code, code == null ? sent : code);
        click(activity, R.id.btn_login);
    }

    /**
     * Taps the code button and returns the code the server sent to the phone.
     */
    static String requestCode(Activity activity, String phone, String type) {
        click(activity, R.id.tv_get_code);
        waitFor(() -> AppServer.sentCode(phone, type) != null);
        return AppServer.sentCode(phone, type);
    }
}
