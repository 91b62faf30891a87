package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK (a device push service, not rebuilt): remembers that it was started;
 * no message ever arrives.
 */
public class JPushInterface {
    private static boolean debug;
    private static boolean inited;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        inited = context != null;
    }

    public static boolean isPushStopped(Context context) {
        // Here this follows init alone; JPush reports whether stopPush was called.
        return !inited;
    }
}
