package com.nj.baijiayun.basic.permission.callback;

/**
 * Hears whether every asked permission was granted.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
