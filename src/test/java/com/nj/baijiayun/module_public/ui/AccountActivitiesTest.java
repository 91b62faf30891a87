package com.nj.baijiayun.module_public.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest extends ScreenTestSupport {

    private BindPhoneActivity bindPhone(String phone, String openId) {
        Intent intent = new Intent().putExtra("openId", openId).putExtra("loginType", 3);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(activity, R.id.edit_phone, phone);
        type(activity, R.id.edit_code, requestCode(activity, phone, "loginOauth"));
        click(activity, R.id.btn_submit);
        waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void bindsAPhoneToAThirdPartyAccount() {
        bindPhone("13800000201", "wx-open-201");
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("13800000201", UserManager.getInstance().getUserInfo().getMobile());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetsAForgottenPassword() {
        bindPhone("13800000202", "wx-open-202");
        UserManager.getInstance().clearUserInfo();
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(activity, R.id.edit_phone, "13800000202");
        type(activity, R.id.edit_code, requestCode(activity, "13800000202", "getPassword"));
        type(activity, R.id.edit_pwd, "newpass1");
        click(activity, R.id.btn_submit);
        waitFor(activity::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeForAnUnknownPhoneIsRefusedAndTheButtonResets() {
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(activity, R.id.edit_phone, "13800000203");
        click(activity, R.id.tv_get_code);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_get_code).isEnabled());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
