/*
 * Sends page-loading progress to every progress bar of the host fragment, and page titles to its
 * optional title listener.
 */
package com.nj.baijiayun.module_common.base;

import com.nj.baijiayun.logger.printer.LogUtil;
import com.nj.baijiayun.module_common.widget.AppWebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ProgressWebChromeClient extends AppWebChromeClient {

    final WebViewFragment host;

    ProgressWebChromeClient(WebViewFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtil.log("onProgressChanged" + newProgress);
        // At 100 the bars are hidden but not updated; they show again only when the fragment calls
        // showProgressBars on a page start or a retry.
        if (newProgress == 100) {
            host.hideProgressBars();
        } else {
            for (int i = 0; i < host.progressBars.size(); i++) {
                host.progressBars.get(i).setProgress(newProgress);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        // With no listener set, titles are dropped.
        if (host.titleListener != null) {
            host.titleListener.onTitleReceived(s);
        }
    }
}
