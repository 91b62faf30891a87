// Stand-in for the X5 (Tencent TBS) WebChromeClient: the same callbacks as android.webkit's,
// called by com.tencent.smtt.sdk.WebView with itself as the view.
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * What the page asks of the file chooser.
     */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }

        public int getMode() {
            return params.getMode();
        }

        public Intent createIntent() {
            return params.createIntent();
        }
    }
}
