/*
 * Builds the SDK WebView from a substitute Context on API levels 21 and 22. Every constructor
 * routes its context through one helper before calling super.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * Android 5.x 上 WebView 用 Activity 的资源会崩溃，这里改用应用的 Context 创建
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            // A configuration context built from an empty Configuration replaces the caller's
            // context; all other API levels keep the caller's context unchanged.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
