/*
 * Starts an update check by asking AppConfigManager to fetch the remote configuration; nothing is
 * returned to the caller.
 */
package com.nj.baijiayun.module_public.helper.update;

import com.nj.baijiayun.module_public.helper.AppConfigManager;

/**
 * The app's update check: it fetches the app configuration, which the server keeps current and
 * AppConfigManager then refreshes every hour.
 */
public class UpdateHelper {

    public static void checkUpdate() {
        AppConfigManager.getInstance().fetchRemoteConfig();
    }
}
