/*
 * Runnable wrapper whose run() only calls UpdateHelper.checkUpdate(), so the check can be
 * scheduled wherever a Runnable is accepted.
 */
package com.nj.baijiayun.module_main;

import com.nj.baijiayun.module_public.helper.update.UpdateHelper;

class UpdateCheckTask implements Runnable {
    final MainActivity mainActivity;

    UpdateCheckTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        UpdateHelper.checkUpdate();
    }
}
