/*
 * Callbacks for network changes: a switch to mobile data, a disconnect, or no usable network at
 * all.
 */
package com.baijiayun.download;

/**
 * 网络变化回调
 */
public interface OnNetChangeListener {

    void onMobile();

    void onDisConnect();

    void onNoAvailable();
}
