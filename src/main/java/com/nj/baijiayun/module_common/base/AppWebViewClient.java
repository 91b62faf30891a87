/*
 * Connects a bridge-enabled WebView to a WebViewFragment: each page event updates the fragment's
 * shared fields (pageLoaded, needClearHistory) and views, or calls its hooks. onPageStarted shows
 * the progress bars and hides the error view. onPageFinished turns image loading back on and calls
 * onPageLoaded. A main-frame error calls onLoadFailed.
 */
package com.nj.baijiayun.module_common.base;

import android.graphics.Bitmap;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.nj.baijiayun.logger.printer.LogUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

class AppWebViewClient extends BridgeWebViewClient {

    /**
     * Owning fragment; its fields and views are read and written directly from every callback.
     */
    final WebViewFragment host;

    AppWebViewClient(WebViewFragment host, BridgeWebView bridgeWebView) {
        super(bridgeWebView);
        this.host = host;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        super.doUpdateVisitedHistory(webView, s, b);
        // needClearHistory is a one-shot flag: it is reset before clearing, so only the first
        // history update after it is set wipes the back stack.
        if (host.needClearHistory) {
            host.needClearHistory = false;
            webView.clearHistory();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        host.pageLoaded = true;
        // Undoes the image block set in initWebSettings, so images load only after the page text
        // has finished.
        host.webView.getSettings().setBlockNetworkImage(false);
        if (!host.webView.getSettings().getLoadsImagesAutomatically()) {
            host.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        host.onPageLoaded();
        super.onPageFinished(view, url);
        // Shows the view again if something hid it during the load.
        if (view.getVisibility() == View.GONE) {
            LogUtil.log("xiaoming View.VISIBLE");
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        host.showProgressBars();
        // Hides any error from an earlier failed load before the new one draws.
        host.errorView.setVisibility(View.INVISIBLE);
        host.webView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Only a failed page shows the error view; a failed image or script of the page does not.
        if (webResourceRequest.isForMainFrame()) {
            host.onLoadFailed();
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        // This older overload has no request to check, so every error it reports shows the error
        // view.
        host.onLoadFailed();
    }
}
