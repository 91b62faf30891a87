/*
 * Writes one debug line under the BjyApp tag. null prints as "null".
 */
package com.nj.baijiayun.logger.printer;

import android.util.Log;

/**
 * Prints a message to the Android log.
 */
public class LogUtil {

    public static void log(String msg) {
        Log.d("BjyApp", String.valueOf(msg));
    }
}
