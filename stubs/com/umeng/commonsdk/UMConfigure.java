package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the UMeng analytics SDK (a device service, not rebuilt): remembers that it was
 * started and whether its log is on; it sends nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean inited;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        // deviceType and pushSecret are ignored here, unlike the real SDK.
        inited = context != null;
    }

    public static boolean isInit(Context context) {
        return inited;
    }
}
