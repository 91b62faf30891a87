/*
 * Keeps the running Application in a static field. onCreate sets it before calling super, so the
 * injection that DaggerApplication starts there can already call getInstance. getInstance returns
 * null until onCreate has run.
 */
package com.nj.baijiayun.module_public;

import dagger.android.DaggerApplication;

/**
 * The app's Application base: dagger-android injection, and the running instance for code that has
 * no Context of its own.
 */
public abstract class BaseApp extends DaggerApplication {
    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
