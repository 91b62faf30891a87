/*
 * Maps the device's active network to one of four codes. No context, no connectivity service, no
 * active network, or a network not yet connected all give NETWORK_NONE. Otherwise the type
 * decides: wifi, mobile, and any other type is other.
 */
package com.baijiayun.videoplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on: 0 none, 3 wifi, 5 mobile, 6 other.
 */
public class NetUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 3;
    public static final int NETWORK_MOBILE = 5;
    public static final int NETWORK_OTHER = 6;

    public static int getNetworkType(Context context) {
        if (context == null) return NETWORK_NONE;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected rules out a network that exists but is still connecting.
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }
}
