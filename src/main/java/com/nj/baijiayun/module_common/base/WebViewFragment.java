/*
 * Fragment that hosts an AppWebView and loads either a URL or inline HTML from its arguments.
 * initView finds the views and applies settings. setListeners installs an AppWebViewClient and a
 * ProgressWebChromeClient that share this fragment's fields, and loadInitialData starts the first
 * load. The progress bars and the error view are toggled from those clients as loads start,
 * progress, finish or fail. A web page's file request starts a system content picker, and
 * onActivityResult passes its result back through the stored callback.
 */
package com.nj.baijiayun.module_common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.nj.baijiayun.module_common.R;
import com.nj.baijiayun.module_common.widget.AppWebChromeClient;
import com.nj.baijiayun.module_common.widget.AppWebView;
import com.nj.baijiayun.module_common.widget.FileChooserUtils;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WebViewFragment extends BaseFragment {

    public String data;
    public String url;
    public View errorView;
    ProgressBar progressBar;
    AppWebView webView;
    private InitCallback initCallback;
    public static int FILE_CHOOSER_REQUEST_CODE = 1111;
    /**
     * Set when the page asks for a file; read in onActivityResult.
     */
    private ValueCallback fileCallback;
    /**
     * When true, the next history update in AppWebViewClient clears the WebView's history and sets
     * this back to false.
     */
    boolean needClearHistory = false;
    /**
     * Every bar in this list gets the same progress and visibility changes; addProgressBar keeps
     * it free of duplicates.
     */
    List<ProgressBar> progressBars = new ArrayList<>();
    TitleListener titleListener;

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        getWebView().setVerticalScrollBarEnabled(false);
        getWebView().setHorizontalScrollBarEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Images stay blocked until AppWebViewClient.onPageFinished unblocks them.
        settings.setBlockNetworkImage(true);

        // Runs last, so it sees the settings applied above.
        if (initCallback != null) {
            initCallback.call();
        }
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // With no arguments, url and data keep their current values.
        if (null == arguments) return;
        url = arguments.getString("url");
        data = arguments.getString("data");
    }

    @Override
    public void setListeners() {
        // Retry: reloads from the same url or data and restores the loading state.
        errorView.setOnClickListener(v -> {
            loadUrl();
            errorView.setVisibility(View.INVISIBLE);
            showProgressBars();
        });
        webView.setWebViewClient(new AppWebViewClient(this, webView));

        AppWebChromeClient chromeClient = new ProgressWebChromeClient(this);
        // Opens a picker for any openable file type; the answer comes back to onActivityResult
        // under FILE_CHOOSER_REQUEST_CODE.
        chromeClient.setFileChooseListener(callback -> {
            fileCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
        });
        webView.setWebChromeClient(chromeClient);
    }

    public interface InitCallback {
        void call();
    }

    @Override
    protected void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        webView = view.findViewById(R.id.appWebView);
        errorView = view.findViewById(R.id.ll_error);
        addProgressBar(progressBar);
        // Throws if the fragment is not attached to an activity.
        Objects.requireNonNull(getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Must follow the findViewById calls, since it uses webView.
        initWebSettings();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_app_web_view;
    }


    public void loadUrl() {
        // A non-null url always wins; data is used only when url is null, loaded as UTF-8 HTML
        // with an empty base URL.
        if (url != null) {
            com.nj.baijiayun.logger.printer.LogUtil.log("webUrl = " + url);
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // On cancel the callback gets null and is cleared, so the page learns that no file was
            // picked.
            if (resultCode == Activity.RESULT_OK) {
                FileChooserUtils.handleResult(data, fileCallback);

            } else {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Views are removed before destroy so the WebView releases its children first.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public AppWebView getWebView() {
        return webView;
    }

    void hideProgressBars() {
        for (int i = 0; i < progressBars.size(); i++) {
            progressBars.get(i).setVisibility(View.GONE);
        }
    }

    public void onLoadFailed() {
        hideProgressBars();
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook called from onPageFinished; subclasses override it to act after each page load.
     */
    public void onPageLoaded() {

    }

    /**
     * Set true by AppWebViewClient on the first finished page and never set back to false here.
     */
    public boolean pageLoaded;

    void showProgressBars() {
        for (int i = 0; i < progressBars.size(); i++) {
            progressBars.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadInitialData(Bundle bundle) {
        super.loadInitialData(bundle);
        loadUrl();
    }

    public void addProgressBar(ProgressBar progressBar) {
        // The contains check keeps a bar from being updated twice when it is added again.
        if (progressBars == null) progressBars = new ArrayList<>();
        if (!progressBars.contains(progressBar))
            progressBars.add(progressBar);
    }

    public interface TitleListener {
        void onTitleReceived(String title);
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void initData() {
    }
}
