package com.baijiayun.livecore.utils;

import g.h.a.a_2;
import g.h.a.f_2;
import g.h.a.i_2;

/**
 * Every method is silent unless enable is true.
 */
public class LPLogger {

    private static final String TAG = "LivePlayerCore";
    public static boolean enable = false;

    static {
        i_2.a_2 builder = i_2.a();
        builder.a(true);
        builder.a(10);
        builder.a("baijiayun");
        i_2 formatStrategy = builder.a();
        // isLoggable reads enable on each call, so switching enable at runtime takes effect at
        // once.
        f_2.a(new a_2(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return enable;
            }
        });
    }

    /**
     * Logs under the fixed TAG. The overloads that take a tag use the tag given instead.
     */
    public static void d(String message) {
        if (enable) {
            f_2.a(TAG).a((Object) message);
        }
    }

    public static void d(String tag, String message) {
        if (enable) {
            f_2.a(tag).a((Object) message);
        }
    }

    public static void e(Exception e) {
        if (enable) {
            f_2.a(TAG).d(e.getMessage(), e.getCause());
        }
    }

    public static void e(String message) {
        if (enable) {
            f_2.a(TAG).d(message);
        }
    }

    public static void e(String tag, String message) {
        if (enable) {
            f_2.a(tag).d(message);
        }
    }

    public static void e(String message, Exception e) {
        if (enable) {
            f_2.a(TAG).d(message, e);
        }
    }

    public static void i(String message) {
        if (enable) {
            f_2.a(TAG).b(message, new Object[0]);
        }
    }

    public static void json(String tag, String json) {
        if (enable) {
            f_2.a(tag).a(json);
        }
    }

    public static void v(String message) {
        if (enable) {
            f_2.a(TAG).c(message);
        }
    }

    public static void w(String message) {
        if (enable) {
            f_2.a(TAG).e(message);
        }
    }

    public static void w(String tag, String message) {
        if (enable) {
            f_2.a(tag).e(message);
        }
    }

    public static void wtf(String message) {
        if (enable) {
            f_2.a(TAG).a(message, new Object[0]);
        }
    }
}
