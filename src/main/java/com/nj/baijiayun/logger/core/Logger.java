/*
 * Static logging helpers under the fixed tag BjyApp. log and debug both write at debug level, info
 * writes at info level, and error writes the throwable's text with its stack trace. String.valueOf
 * makes a null message print as "null".
 */
package com.nj.baijiayun.logger.core;

import android.util.Log;

/**
 * The app's logger: writes to the Android log under one tag.
 */
public class Logger {
    private static final String TAG = "BjyApp";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
