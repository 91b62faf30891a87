/*
 * Static forwarders to android.util.Log at debug, error and warning levels. Every message passes
 * through String.valueOf, so a null message is logged as the text "null" and does not throw.
 */
package com.baijiayun.videoplayer.log;

import android.util.Log;

/**
 * Logcat wrapper of the player; the one-argument forms use the tag "BJLog".
 */
public class BJLog {
    private static final String TAG = "BJLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
