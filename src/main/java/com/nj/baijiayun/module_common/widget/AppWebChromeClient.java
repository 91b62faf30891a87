/*
 * WebChromeClient for the com.tencent.smtt web view. It passes a page's file picking to the
 * listener when one is set and falls back to the default handling otherwise.
 */
package com.nj.baijiayun.module_common.widget;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client that hands the page's file chooser requests to a listener.
 */
public class AppWebChromeClient extends WebChromeClient {
    private FileChooseListener fileChooseListener;

    public interface FileChooseListener {
        void onChoose(ValueCallback<Uri[]> callback);
    }

    public void setFileChooseListener(FileChooseListener fileChooseListener) {
        this.fileChooseListener = fileChooseListener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (fileChooseListener == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        // Returning true means the listener now owns the callback and must answer it once, with
        // null if nothing was picked.
        fileChooseListener.onChoose(filePathCallback);
        return true;
    }
}
