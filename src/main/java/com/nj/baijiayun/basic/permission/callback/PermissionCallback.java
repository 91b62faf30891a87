/*
 * Single-method callback that receives one combined grant result for a permission request.
 */
package com.nj.baijiayun.basic.permission.callback;

/**
 * Hears whether all the permissions asked for were granted.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
