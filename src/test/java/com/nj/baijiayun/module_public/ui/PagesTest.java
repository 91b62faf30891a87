package com.nj.baijiayun.module_public.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.baijiayun.module_common.widget.AppWebView;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.nj.baijiayun.module_public.temple.BaseAppWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.app.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PagesTest extends ScreenTestSupport {

    @Test
    public void protocolPageShowsTheServersText() {
        Intent intent = new Intent().putExtra("protocol", "user_register_contract");
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        TextView detail = activity.findViewById(R.id.tv_detail);
        waitFor(() -> detail.getText().toString().contains("注册即表示同意本平台的服务条款"));
    }

    @Test
    public void webPageLoadsItsAddress() {
        String url = AppServer.start() + "h5/protocol/user_protect_contract";
        BaseAppWebViewActivity activity = Robolectric.buildActivity(BaseAppWebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        AppWebView webView = activity.findViewById(R.id.appWebView);
        android.webkit.WebView page = (android.webkit.WebView) webView.getView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void settingsLogOut() {
        loginByCode("13800000301", null);
        waitFor(() -> UserManager.getInstance().isLogin());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, R.id.btn_exit_login);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareImageShowsTheQrCodeOfTheAddress() {
        ShareInfo info = new ShareInfo();
        info.setTitle("数学直播课");
        info.setUrl(AppServer.start() + "h5/course/1");
        ShareImgActivity activity = Robolectric.buildActivity(ShareImgActivity.class,
                new Intent().putExtra("shareInfo", info)).setup().get();
        ImageView qrCode = activity.findViewById(R.id.iv_qr_code);
        waitFor(() -> qrCode.getDrawable() != null);
        assertEquals("数学直播课", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
