/*
 * Launch screen that waits briefly, then either shows a one-time confirmation dialog or, if it was
 * already confirmed, starts the push and analytics SDKs and opens MainActivity. The confirmed path
 * is initPushSdks followed by openMainAndFinish, which SplashDialogCallback also calls once the
 * user confirms; the confirmation flag lives under reminder_key in the app_config preferences.
 */
package com.nj.baijiayun.module_main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.lib_push.PushHelper;
import com.nj.baijiayun.basic.utils.SpUtils;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.helper.AppHelper;
import com.nj.baijiayun.module_public.widget.dialog.ConfirmDialog;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {
    public static final String FIRST_OPEN_APP = "first_open_app";
    public static final String FIRST_OPEN_APP_VALUE = "LOGIN_ACTIVITY";

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash shows for 1200 ms by default; when AppHelper.isSkipSplash() is true the delay
        // is 0, so the check runs on the next pass of the message loop.
        long startDelay = 1200;
        if (AppHelper.isSkipSplash()) {
            startDelay = 0;
        }
        new Handler().postDelayed(() -> {
            // 未确认过提示时先弹出对话框，确认后再初始化推送并进入首页
            boolean reminderKey = SpUtils.getBoolean(this, "app_config", "reminder_key", false);
            // Without the stored flag no SDK is started here; the dialog's callback does that, so
            // push and analytics stay off until the user confirms.
            if (!reminderKey) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setConfirmListener(new SplashDialogCallback(this));
                confirmDialog.show();
            } else {
                initPushSdks();
                openMainAndFinish();
            }
            // Runs on both branches, including while the dialog is still open.
            SpUtils.putString(getApplicationContext(), FIRST_OPEN_APP, FIRST_OPEN_APP, "");
        }, startDelay);
    }

    final void initPushSdks() {
        PushHelper.getInstance().initUMengAnalytics(BaseApp.getInstance(), false);
        PushHelper.getInstance().initJGPush(BaseApp.getInstance(), true);
        PushHelper.getInstance().initJGShare(BaseApp.getInstance(), true);
    }

    final void openMainAndFinish() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
        // The splash finishes one second after MainActivity is started, not immediately; finish()
        // is overridden so that exit also has no animation.
        new Handler().postDelayed(this::finish, 1000);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
