/*
 * BridgeWebView from the JsBridge library, with both standard constructors and one helper that
 * calls a page's JavaScript handler by name.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The app's web view: a bridge web view whose pages and native code call each other by name.
 */
public class AppWebView extends BridgeWebView {

    public AppWebView(Context context) {
        super(context);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the page's JavaScript handler of that name with the data; its answer, if any, goes to
     * the callback.
     */
    public void callJsFunction(String functionName, String data, CallBackFunction callBack) {
        // Forwards straight to the bridge's callHandler; the page must have registered a handler
        // under functionName for the call to reach it.
        callHandler(functionName, data, callBack);
    }
}
