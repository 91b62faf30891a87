package cn.jiguang.share.android.api;

import android.content.Context;

/**
 * Stand-in for the JShare SDK (a share service, not rebuilt): remembers that it was started; it
 * shares nothing.
 */
public class JShareInterface {
    public static final int ERROR_NOT_INSTALLED = 40009;
    private static boolean debug;
    private static boolean inited;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        inited = context != null;
    }

    /**
     * No platform app is on this machine: every share ends in an error.
     */
    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        if (listener != null) {
            listener.onError(new Platform(platform), Platform.ACTION_SHARE, ERROR_NOT_INSTALLED, new Throwable(platform + " is not installed"));
        }
    }

    /**
     * No platform app is on this machine: every sign-in ends in an error.
     */
    public static void authorize(String platform, AuthListener listener) {
        if (listener != null) {
            listener.onError(new Platform(platform), Platform.ACTION_AUTHORIZING, ERROR_NOT_INSTALLED, new Throwable(platform + " is not installed"));
        }
    }
}
