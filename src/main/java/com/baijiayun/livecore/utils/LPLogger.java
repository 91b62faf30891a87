/*
 * Gates every log call on the static enable flag, which starts false, and sends output through the
 * Logger library with either a fixed default tag or a tag the caller passes. The static block
 * installs a single Android adapter with pretty formatting, thread info and ten stack frames. That
 * adapter's isLoggable also returns enable, so changing the flag later turns all output on or off.
 */
package com.baijiayun.livecore.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LPLogger {

    private static final String TAG = "LivePlayerCore";
    public static boolean enable = false;

    static {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(true);
        builder.methodCount(10);
        builder.tag("baijiayun");
        PrettyFormatStrategy formatStrategy = builder.build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return enable;
            }
        });
    }

    public static void d(String message) {
        if (enable) {
            // The Object cast selects Logger's d(Object) overload instead of the format-string
            // overload.
            Logger.t(TAG).d((Object) message);
        }
    }

    public static void d(String tag, String message) {
        if (enable) {
            Logger.t(tag).d((Object) message);
        }
    }

    public static void e(Exception e) {
        if (enable) {
            // Logs the exception's cause as the throwable, not the exception itself; an exception
            // without a cause passes null.
            Logger.t(TAG).e(e.getCause(), e.getMessage());
        }
    }

    public static void e(String message) {
        if (enable) {
            Logger.t(TAG).e(message);
        }
    }

    public static void e(String tag, String message) {
        if (enable) {
            Logger.t(tag).e(message);
        }
    }

    public static void e(String message, Exception e) {
        if (enable) {
            Logger.t(TAG).e(e, message);
        }
    }

    public static void i(String message) {
        if (enable) {
            Logger.t(TAG).i(message, new Object[0]);
        }
    }

    public static void json(String tag, String json) {
        if (enable) {
            Logger.t(tag).json(json);
        }
    }

    public static void v(String message) {
        if (enable) {
            Logger.t(TAG).v(message);
        }
    }

    public static void w(String message) {
        if (enable) {
            Logger.t(TAG).w(message);
        }
    }

    public static void w(String tag, String message) {
        if (enable) {
            Logger.t(tag).w(message);
        }
    }

    public static void wtf(String message) {
        if (enable) {
            Logger.t(TAG).wtf(message, new Object[0]);
        }
    }
}
