/*
 * A FrameLayout that inflates a small browser layout and wires its complete, refresh, back and
 * forward controls and URL label to an embedded web view. resetUrl clears history, cache and form
 * data and disables back and forward before loading a new address. After each page finishes, back
 * and forward are enabled again to match the history. Links with http or https schemes load in
 * place and update the label; other schemes go to the system as a view intent. Pressing complete
 * clears history and tells the listener set through setOnOptListener.
 */
package com.baijiayun.liveuibase.widgets.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ControllerWebView extends FrameLayout {
    private TextView tvComplete;
    private TextView tvUrl;
    private ImageView ivRefresh;
    private ImageView ivBack;
    private ImageView ivForward;
    private WebView mWebView;
    /**
     * May be null; the complete button notifies only when one is set.
     */
    private IOnOptListener mOnOptListener;

    public interface IOnOptListener {
        void onComplete();
    }

    public void setOnOptListener(IOnOptListener listener) {
        mOnOptListener = listener;
    }

    /**
     * Both constructors take attributes and run initView, so the layout and all controls exist
     * before any setter or resetUrl is called.
     */
    public ControllerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ControllerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.uibase_controller_webview, this);
        tvComplete = findViewById(R.id.uibase_controller_webview_complete);
        tvUrl = findViewById(R.id.uibase_controller_webview_url);
        ivRefresh = findViewById(R.id.uibase_controller_webview_refresh);
        mWebView = findViewById(R.id.uibase_controller_webview_main);
        ivBack = findViewById(R.id.uibase_controller_webview_opt_back);
        ivForward = findViewById(R.id.uibase_controller_webview_opt_forward);

        setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        initWebView();

        tvComplete.setOnClickListener(v -> {
            //关闭界面即清空历史
            mWebView.clearHistory();
            if (mOnOptListener != null) {
                mOnOptListener.onComplete();
            }
        });
        ivRefresh.setOnClickListener(v -> mWebView.reload());
        ivBack.setOnClickListener(v -> {
            // Checked first so a tap with no history in that direction does nothing.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        });
        ivForward.setOnClickListener(v -> {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        });
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // History changes with each navigation, so the button states are refreshed after
                // every finished load.
                ivBack.setEnabled(mWebView.canGoBack());
                ivForward.setEnabled(mWebView.canGoForward());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels the request on any certificate error, so such a page is not shown.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // For http and https the view loads the link itself and shows it in the label; any
                // other scheme is offered to the system with ACTION_VIEW. If that throws, the link
                // is dropped, and returning true keeps the web view from loading it.
                if (s.startsWith("http:") || s.startsWith("https:")) {
                    webView.loadUrl(s);
                    tvUrl.setText(s);
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(s));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Clears everything first, so back and forward stay disabled until onPageFinished reports
     * history for the new page.
     */
    public void resetUrl(String url) {
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();
        ivBack.setEnabled(false);
        ivForward.setEnabled(false);
        mWebView.loadUrl(url);
    }
}
