/*
 * Static logging helpers under the BjyApp tag. d and log write at debug level and printError at
 * error level. print sends a Throwable to warning level with its stack trace, and logs anything
 * else, including null, as debug text.
 */
package com.nj.baijiayun.logger.log;

import android.util.Log;

/**
 * The app's logger: writes to the Android log under one tag; throwables with their stack.
 */
public class Logger {
    private static final String TAG = "BjyApp";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(Object msg) {
        if (msg instanceof Throwable) {
            Log.w(TAG, (Throwable) msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void printError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
