package com.nj.baijiayun.module_public.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.fragment.LoginByPwdFragment;
import com.nj.baijiayun.module_public.helper.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ScreenTestSupport {

    @Test
    public void logsInByCode() {
        loginByCode("13800000101", null);
        waitFor(() -> UserManager.getInstance().isLogin());
        assertEquals("13800000101", UserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void wrongCodeShowsTheServersError() {
        loginByCode("13800000102", "000000x");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void loginNeedsTheProtocolsAgreed() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edit_phone, "13800000103");
        type(activity, R.id.edit_code, "123456");
        click(activity, R.id.btn_login);
        assertEquals("你需要同意用户注册协议和隐私保护协议", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A new user sets a password with a code, logs out, then logs in with that password; a wrong
     * password gets the server's error.
     */
    @Test
    public void setsAPasswordAndLogsInWithIt() {
        String phone = "13800000104";
        loginByCode(phone, null);
        waitFor(() -> UserManager.getInstance().isLogin());

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, new Intent()).setup().get();
        type(setPwd, R.id.edit_pwd, "secret1");
        type(setPwd, R.id.edit_confirm_pwd, "secret1");
        type(setPwd, R.id.edit_code, requestCode(setPwd, phone, "login"));
        click(setPwd, R.id.btn_submit);
        waitFor(setPwd::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        UserManager.getInstance().clearUserInfo();

        LoginActivity activity = openLogin();
        click(activity, R.id.tv_login_by_pwd);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_login_container) instanceof LoginByPwdFragment);
        type(activity, R.id.edit_phone, phone);
        type(activity, R.id.edit_pwd, "wrong1");
        click(activity, R.id.btn_login);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());

        type(activity, R.id.edit_pwd, "secret1");
        click(activity, R.id.btn_login);
        waitFor(() -> UserManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }
}
