/*
 * A process-wide singleton with three independent setup calls, one per SDK. Each first passes the
 * flag to that SDK's log or debug switch and only then calls its init with the given context, so
 * the switch is already set when init runs.
 */
package com.baijiayun.lib_push;

import android.content.Context;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the analytics, push and share SDKs, each once; the flag turns on the SDK's debug log.
 */
public class PushHelper {
    private static final PushHelper INSTANCE = new PushHelper();

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public void initUMengAnalytics(Context context, boolean debug) {
        UMConfigure.setLogEnabled(debug);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void initJGPush(Context context, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }

    public void initJGShare(Context context, boolean debug) {
        JShareInterface.setDebugMode(debug);
        JShareInterface.init(context);
    }
}
