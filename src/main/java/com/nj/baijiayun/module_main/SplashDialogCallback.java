/*
 * Confirm handler for the splash reminder dialog: it stores the confirmation in app_config, then
 * drives the activity through the same SDK-start and navigation steps as an already-confirmed
 * launch.
 */
package com.nj.baijiayun.module_main;

import com.nj.baijiayun.basic.utils.SpUtils;
import com.nj.baijiayun.module_public.widget.dialog.ConfirmDialog;

class SplashDialogCallback implements ConfirmDialog.ConfirmListener {
    final SplashActivity splashActivity;

    SplashDialogCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onConfirm() {
        // Remembered, so later starts skip the reminder and take the already-confirmed path.
        SpUtils.put(splashActivity, "app_config", "reminder_key", true);
        // SDKs start before MainActivity is opened, in the same order SplashActivity uses.
        splashActivity.initPushSdks();
        splashActivity.openMainAndFinish();
    }
}
