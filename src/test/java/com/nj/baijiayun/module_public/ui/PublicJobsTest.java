package com.nj.baijiayun.module_public.ui;

import static com.nj.baijiayun.AppScreens.next;
import static com.nj.baijiayun.AppScreens.nextIntent;
import static com.nj.baijiayun.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.www.paylibs.alipay.AliPayManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nj.baijiayun.RouterReset;
import com.nj.baijiayun.basic.manager.ActivityStack;
import com.nj.baijiayun.basic.permission.PermissionHelper;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.SpUtils;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.widget.AppWebView;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.fragment.MainTabFragment;
import com.nj.baijiayun.module_main.ui.PayWebFragment;
import com.nj.baijiayun.module_main.ui.WebFragment;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.fragment.LoginByPwdFragment;
import com.nj.baijiayun.module_public.helper.FileUtils;
import com.nj.baijiayun.module_public.helper.ImagePickHelper;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.temple.BaseAppWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.app.AppServer;

/**
 * The login, account, web and settings jobs from the program's start (MainActivity under
 * BjyApp) against the app API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicJobsTest {
    private static int nextPhone;
    private MainActivity main;

    @Before
    public void start() throws ReflectiveOperationException {
        RouterReset.toCurrentApplication();
        // The sandbox keeps ActivityStack from test to test: it would hold the first test's
        // application, whose started screens this test can't see.
        setStatic(ActivityStack.class, "instance", null);
        // So is LiveDataBus: a settings screen that an earlier test left open would read the user
        // that this test clears when that test's late user-info answer posts its update.
        java.lang.reflect.Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((java.util.Map<?, ?>) bus.get(LiveDataBus.get())).clear();
        UrlConfig.setBaseUrl(AppServer.start());
        UserManager.getInstance().clearUserInfo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Logged out, the user centre's need-login answer opens the login screen, and so does a mine-tab
     * entry that needs a user. Login waits for the protocols; a wrong code gets the server's error; a
     * new user's code login goes on to setting a password with that code (typed twice alike), and
     * then home.
     */
    @Test
    public void mineTabLoginByCodeThenNewUserSetsPassword() {
        nextIntent(LoginActivity.class);
        mineEntry(2).performClick();
        LoginActivity login = next(LoginActivity.class);
        String phone = newPhone();
        type(login, R.id.edit_phone, phone);
        String code = requestCode(login, phone, "login");
        type(login, R.id.edit_code, code);
        click(login, R.id.btn_login);
        assertEquals("你需要同意用户注册协议和隐私保护协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        type(login, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());

        type(login, R.id.edit_code, code);
        click(login, R.id.btn_login);
        SetPwdActivity setPwd = next(SetPwdActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(storedUser().contains("\"" + phone + "\""));
        waitForMineName("用户" + phone.substring(7));
        assertEquals(code, ((EditText) setPwd.findViewById(R.id.edit_code)).getText().toString());
        type(setPwd, R.id.edit_pwd, "secret1");
        type(setPwd, R.id.edit_confirm_pwd, "secret2");
        click(setPwd, R.id.btn_submit);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.edit_confirm_pwd, "secret1");
        click(setPwd, R.id.btn_submit);
        waitFor(setPwd::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        nextIntent(MainActivity.class);
        assertEquals(200, api().loginByPwd(phone, "secret1", 1).blockingFirst().getStatus());
    }

    /**
     * Logged in, the mine tab's entry sets a password with a code that the screen asks for, and
     * stays in the app.
     */
    @Test
    public void mineTabSetsAPasswordWithANewCode() {
        nextIntent(LoginActivity.class);
        String phone = loginThroughApi();
        String used = AppServer.sentCode(phone, "login");
        mineEntry(2).performClick();
        SetPwdActivity setPwd = next(SetPwdActivity.class);
        click(setPwd, R.id.tv_get_code);
        waitFor(() -> !used.equals(AppServer.sentCode(phone, "login")));
        type(setPwd, R.id.edit_code, AppServer.sentCode(phone, "login"));
        type(setPwd, R.id.edit_pwd, "secret4");
        type(setPwd, R.id.edit_confirm_pwd, "secret4");
        click(setPwd, R.id.btn_submit);
        waitFor(setPwd::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(200, api().loginByPwd(phone, "secret4", 1).blockingFirst().getStatus());
    }

    /**
     * The password form: a wrong password gets the server's error, the right one logs in and goes
     * home.
     */
    @Test
    public void logsInByPassword() {
        String phone = registered("secret2");
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_by_pwd);
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.fl_login_container) instanceof LoginByPwdFragment);
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_pwd, "wrong2");
        click(login, R.id.btn_login);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());

        type(login, R.id.edit_pwd, "secret2");
        click(login, R.id.btn_login);
        nextIntent(MainActivity.class);
        assertTrue(UserManager.getInstance().isLogin());
        assertTrue(storedUser().contains("\"" + phone + "\""));
        assertTrue(login.isFinishing());
    }

    /**
     * Forgot password, from the password form: a code for an unknown phone is refused and the code
     * button is free again; a registered phone's code sets the new password.
     */
    @Test
    public void resetsAForgottenPassword() {
        String phone = registered("secret3");
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_by_pwd);
        waitFor(() -> login.findViewById(R.id.tv_forget_pwd) != null);
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.edit_phone, "13700000000");
        click(forget, R.id.tv_get_code);
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.findViewById(R.id.tv_get_code).isEnabled());

        type(forget, R.id.edit_phone, phone);
        type(forget, R.id.edit_code, requestCode(forget, phone, "getPassword"));
        type(forget, R.id.edit_pwd, "newpass3");
        click(forget, R.id.btn_submit);
        waitFor(forget::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, api().loginByPwd(phone, "newpass3", 1).blockingFirst().getStatus());
    }

    /**
     * WeChat sign-in: the sign-in stand-in refuses on this machine and its reason is shown. The
     * account it would hand on, unknown to the server, goes to binding a phone, which logs in.
     */
    @Test
    public void wechatAccountBindsAPhone() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_wechat);
        assertEquals("Wechat is not installed", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        login.mPresenter.wechatLogin("wx-" + phone, LoginActivity.WECHAT_LOGIN_TYPE);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, R.id.edit_phone, phone);
        type(bind, R.id.edit_code, requestCode(bind, phone, "loginOauth"));
        click(bind, R.id.btn_submit);
        waitFor(bind::isFinishing);
        assertEquals(bind.getString(R.string.public_bind_phone_success), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(storedUser().contains("\"" + phone + "\""));
    }

    /**
     * Settings: clearing the cache empties the cache folder, and a protocol item opens its page.
     */
    @Test
    public void settingsClearCacheAndOpenAProtocol() throws Exception {
        assertTrue(new java.io.File(main.getCacheDir(), "page.tmp").createNewFile());
        SettingsActivity settings = openSettings();
        click(settings, R.id.item_view_clear_cache);
        waitFor(() -> "已清除缓存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, main.getCacheDir().list().length);

        click(settings, R.id.item_view_privacy_protocol);
        BaseAppWebViewActivity page = next(BaseAppWebViewActivity.class);
        assertEquals(UrlConfig.getUrl("user_protect_contract"), loadedUrl(page));
    }

    /**
     * Logging out clears the stored user, opens the login screen (once more: the logged-out start
     * opened it first) and leaves the mine tab showing no user.
     */
    @Test
    public void settingsLogOut() {
        nextIntent(LoginActivity.class);
        String phone = loginThroughApi();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForMineName("用户" + phone.substring(7));
        SettingsActivity settings = openSettings();
        click(settings, R.id.btn_exit_login);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", storedUser());
        assertTrue(settings.isFinishing());
        nextIntent(LoginActivity.class);
        waitForMineName(main.getString(com.nj.baijiayun.module_main.R.string.main_user_not_login));
    }

    /**
     * The home tab's message icon opens the message web page (for a logged-in user).
     */
    @Test
    public void homeMessageIconOpensItsWebPage() {
        loginThroughApi();
        main.findViewById(com.nj.baijiayun.module_main.R.id.iv_msg).performClick();
        BaseAppWebViewActivity page = next(BaseAppWebViewActivity.class);
        assertEquals(UrlConfig.getMessageUrl(), loadedUrl(page));
    }

    /**
     * A web page whose load fails for a network error shows the error view, whose tap loads the page
     * again.
     */
    @Test
    public void aWebPageThatFailsToLoadShowsItsErrorViewToRetry() {
        loginThroughApi();
        main.findViewById(com.nj.baijiayun.module_main.R.id.iv_msg).performClick();
        BaseAppWebViewActivity page = next(BaseAppWebViewActivity.class);
        android.webkit.WebView webView = (android.webkit.WebView) ((AppWebView) page.findViewById(R.id.appWebView)).getView();
        android.view.View error = page.findViewById(R.id.ll_error);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, android.webkit.WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", UrlConfig.getMessageUrl());
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(android.view.View.INVISIBLE, error.getVisibility());
    }

    /**
     * On the web tab, back goes back in the page's history first and leaves the app open.
     */
    @Test
    public void backOnTheWebTabGoesBackInItsPage() {
        AppWebView webView = mainTab(2, WebFragment.class).getWebView();
        String first = webView.getUrl();
        // the shadow web view loads nothing: its history gets the shown page, then a page a link opens
        shadowOf((android.webkit.WebView) webView.getView()).pushEntryToHistory(first);
        shadowOf((android.webkit.WebView) webView.getView()).pushEntryToHistory(UrlConfig.getMessageUrl());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(first, webView.getUrl());
    }

    /**
     * After an earlier payment succeeded, the pay page's next pay action is not told that its course
     * is bought while that order stays unpaid (the pay stand-in answers unpaid).
     */
    @Test
    public void anEarlierPaymentDoesNotReportTheNextOrderBought() throws ReflectiveOperationException {
        loginThroughApi();
        Object order = HttpManager.getInstance().getClient().create(CourseApi.class).downOrder(2, 0).blockingFirst().getData();
        String number = JsonParser.parseString(new Gson().toJson(order)).getAsJsonObject().get("order_number").getAsString();
        // what an earlier Alipay payment's success posts (the pay stand-in never pays)
        LiveDataBus.get().with("pay_success").setValue(true);
        List<Object> bought = new ArrayList<>();
        Observer<Object> boughtObserver = bought::add;
        LiveDataBus.get().with("course_has_buy_success_by_pay").observeForever(boughtObserver);
        bought.clear();
        try {
            AppWebView webView = mainTab(3, PayWebFragment.class).getWebView();
            // the page's bridge message, as window.WebViewJavascriptBridge.callHandler sends it
            Object bridge = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("WebViewJavascriptBridgeNative");
            java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class);
            send.setAccessible(true);
            JsonObject params = new JsonObject();
            params.addProperty("id", 2);
            params.addProperty("orderNumber", number);
            params.addProperty("payType", "ali");
            JsonObject action = new JsonObject();
            action.addProperty("name", "pay");
            action.add("params", params);
            JsonObject message = new JsonObject();
            message.addProperty("handlerName", "functionInAndroid");
            message.addProperty("data", action.toString());
            send.invoke(bridge, message.toString());
            waitFor(() -> AliPayManager.UNPAID.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(new ArrayList<>(), bought);
        } finally {
            LiveDataBus.get().with("course_has_buy_success_by_pay").removeObserver(boughtObserver);
            LiveDataBus.get().with("pay_success").setValue(false);
        }
    }

    /**
     * The protocol screen (nothing in the app opens it) shows the server's protocol text.
     */
    @Test
    public void protocolScreenShowsTheServersText() {
        Intent intent = new Intent(main, ProtocolActivity.class).putExtra("protocol", "user_register_contract");
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        TextView detail = activity.findViewById(R.id.tv_detail);
        waitFor(() -> detail.getText().toString().contains("注册即表示同意本平台的服务条款"));
    }

    /**
     * Multi pick, whose picker shows a camera entry, asks for the camera too, and its picker opens
     * only once that is granted.
     */
    @Test
    public void multiPickAsksForTheCameraItsPickerShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickerOpened();
        ImagePickHelper.requestMultiPick(main, 9, true);
        idle();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PermissionHelper.RequestFragment) {
                fragment.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
            }
        }
        assertFalse(pickerOpened());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ImagePickHelper.requestMultiPick(main, 9, true);
        assertTrue(pickerOpened());
    }

    /**
     * A copy whose source file is missing is no success: copyFileAsync hands on null, not an empty
     * file, and saving an image says that it failed.
     */
    @Test
    public void aFailedCopyIsNotReportedAsDone() {
        File missing = new File(main.getCacheDir(), "missing.png");
        List<File> copied = new ArrayList<>();
        FileUtils.copyFileAsync(main, missing, "images/copy.png", copied::add);
        waitFor(() -> !copied.isEmpty());
        assertNull(copied.get(0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileUtils.saveFileWithPermission(main, missing, "copy.png");
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the way there ----

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The row of the mine tab (its fifth tab) at this position.
     */
    private android.view.View mineEntry(int position) {
        RecyclerView entries = mineTab().findViewById(com.nj.baijiayun.module_main.R.id.rv);
        waitFor(() -> entries.findViewHolderForAdapterPosition(position) != null);
        return entries.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The mine tab's user name, once it is this one.
     */
    private void waitForMineName(String name) {
        TextView nameView = mineTab().findViewById(com.nj.baijiayun.module_main.R.id.tv_name);
        waitFor(() -> name.equals(nameView.getText().toString()));
    }

    private android.view.View mineTab() {
        com.nj.baijiayun.module_common.widget.MainTabView tabs = main.findViewById(com.nj.baijiayun.module_main.R.id.bottom_bar);
        tabs.getChildAt(4).performClick();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainTabFragment) return fragment.getView();
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * The main screen's tab at this index (its fragment of this type), selected.
     */
    private <T extends Fragment> T mainTab(int index, Class<T> type) {
        ((android.view.ViewGroup) main.findViewById(com.nj.baijiayun.module_main.R.id.bottom_bar)).getChildAt(index).performClick();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static LoginActivity openLogin() {
        ARouter.getInstance().build("/public/login").navigation();
        LoginActivity login = next(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        return login;
    }

    private SettingsActivity openSettings() {
        mineEntry(3).performClick();
        return next(SettingsActivity.class);
    }

    private static ApiService api() {
        return HttpManager.getInstance().getHttpClient().getService(ApiService.class);
    }

    private static String newPhone() {
        return String.valueOf(13800000500L + nextPhone++);
    }

    /**
     * A new user with this password, made through the API.
     */
    private static String registered(String password) {
        String phone = newPhone();
        api().sendCode(phone, "login").blockingFirst();
        String code = AppServer.sentCode(phone, "login");
        api().loginByCode(phone, code, 2).blockingFirst();
        api().setPassword(phone, password, code).blockingFirst();
        return phone;
    }

    private static String loginThroughApi() {
        String phone = newPhone();
        api().sendCode(phone, "login").blockingFirst();
        UserManager.getInstance().saveUserInfo(api().loginByCode(phone, AppServer.sentCode(phone, "login"), 2).blockingFirst().getData());
        assertTrue(UserManager.getInstance().isLogin());
        return phone;
    }

    private static String storedUser() {
        return SpUtils.get(RuntimeEnvironment.getApplication(), "save_user_login", "save_user_login", "");
    }

    private static String loadedUrl(BaseAppWebViewActivity page) {
        AppWebView webView = page.findViewById(R.id.appWebView);
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /**
     * Taps the code button and returns the code the server sent to the phone.
     */
    private static String requestCode(Activity activity, String phone, String type) {
        click(activity, R.id.tv_get_code);
        waitFor(() -> AppServer.sentCode(phone, type) != null);
        return AppServer.sentCode(phone, type);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Whether the image picker was started since the last look (the started screens are used up).
     */
    private static boolean pickerOpened() {
        boolean opened = false;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            opened |= Intent.ACTION_GET_CONTENT.equals(started.getAction());
        }
        return opened;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
