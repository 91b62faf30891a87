/*
 * Shows a short toast and does nothing when the context or the message is null.
 */
package com.nj.baijiayun.basic.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context == null || msg == null) return;
        // The application context is used so the toast does not hold on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
