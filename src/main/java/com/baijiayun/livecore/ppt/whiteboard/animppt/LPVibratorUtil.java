/*
 * Vibrates once for the given milliseconds through the system vibrator service.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import android.content.Context;
import android.os.Vibrator;

/**
 * 翻页到头时的短振动
 */
public class LPVibratorUtil {
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped silently.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
