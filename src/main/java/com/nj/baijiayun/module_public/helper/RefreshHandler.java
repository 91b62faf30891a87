/*
 * Turns message 1, which AppConfigCallback posts with a delay, into a call to
 * AppConfigManager.fetchRemoteConfig, which keeps the periodic config refresh going. Other
 * messages are ignored.
 */
package com.nj.baijiayun.module_public.helper;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final AppConfigManager owner;

    RefreshHandler(AppConfigManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            owner.fetchRemoteConfig();
        }
    }

}
