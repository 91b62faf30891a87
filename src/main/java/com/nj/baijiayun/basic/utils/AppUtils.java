/*
 * Returns the BaseApp singleton as an application-wide Context for callers that have none.
 */
package com.nj.baijiayun.basic.utils;

import android.content.Context;

import com.nj.baijiayun.module_public.BaseApp;

/**
 * The app's Context, for code that has none of its own.
 */
public class AppUtils {

    public static Context getContext() {
        return BaseApp.getInstance();
    }
}
