/*
 * Global tap debounce shared by all callers. Each call records its time, and a call within 500 ms
 * of the previous call counts as fast.
 */
package com.nj.baijiayun.basic.utils;

import android.os.SystemClock;

/**
 * Tells a second tap that comes too soon after the first.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call sees lastClick at 0 and is not fast. Every call updates lastClick, fast
        // or not. For example, calls at 1000 and 1300 ms return false, then true.
        boolean fast = lastClick != 0 && now - lastClick < MIN_INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}
