/*
 * Reads the bind screen's launch extras for injection through the two package-private static
 * methods that the param factories call.
 */
package com.nj.baijiayun.module_public.mvp.di;

import com.nj.baijiayun.module_public.ui.BindPhoneActivity;

/**
 * Provides the bind presenter's openId and loginType from the extras that opened the screen.
 */
public class BindPhoneModule {

    static String provideString(BindPhoneActivity activity) {
        String openId = activity.getIntent().getStringExtra("openId");
        // A missing extra becomes the empty string, so this method itself never returns null.
        return openId == null ? "" : openId;
    }

    static int provideInt(BindPhoneActivity activity) {
        return activity.getIntent().getIntExtra("loginType", 0);
    }
}
