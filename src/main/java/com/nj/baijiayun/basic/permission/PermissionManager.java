/*
 * Singleton front for runtime permission requests: request passes the activity, callback and
 * permissions unchanged to PermissionHelper's shared instance, which does the asking.
 */
package com.nj.baijiayun.basic.permission;

import android.app.Activity;

import com.nj.baijiayun.basic.permission.callback.PermissionCallback;

/**
 * Asks for runtime permissions, as PermissionHelper does.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The permissions arrive as a varargs array and are forwarded as is, so how an empty list is
     * handled is decided by PermissionHelper.
     */
    public void request(Activity activity, PermissionCallback callback, String... permissions) {
        PermissionHelper.getInstance().requestPermission(activity, callback, permissions);
    }
}
