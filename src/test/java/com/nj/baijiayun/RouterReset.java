/*
 * Points ARouter's static context field at the current Robolectric application by reflection, so
 * navigation started by a test opens screens in that application.
 */
package com.nj.baijiayun;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * ARouter starts once a process and keeps the application it started with; Robolectric makes a
 * new application for each test, so tests that navigate hand the router the current one.
 */
public final class RouterReset {
    private RouterReset() {
    }

    public static void toCurrentApplication() throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so the target object is null.
        context.set(null, RuntimeEnvironment.getApplication());
    }
}
