package com.nj.baijiayun.module_main.ui;

import android.view.View;

import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;

/**
 * Main web page; the back key is handled inside the web view while it has history.
 */
public class WebFragment extends BaseWebFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_h5;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        loadUrl();
    }

    @Override
    public boolean onBackPressedSupport() {
        Logger.d("onBackPressedSupport---->");

        // Returning false leaves the back event unconsumed by this fragment while the page can go
        // back.
        if (getWebView() != null && getWebView().canGoBack()) {
            return false;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public String getUrl() {
        return UrlConfig.getMainWebUrl();
    }

    @Override
    public void reload() {
        // Reloads the URL the web view is showing now, which may differ from getUrl().
        getWebView().loadUrl(getWebView().getUrl());
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }
}
