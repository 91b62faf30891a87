/*
 * Shows the main web page in a fragment without a title bar. initView loads the URL from
 * UrlConfig.getMainWebUrl. The back key steps back through the web view's history first. Reload
 * re-requests the page currently shown.
 */
package com.nj.baijiayun.module_main.ui;

import android.view.View;

import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;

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

        // While the page can go back, the web view goes back and the back event is consumed by this
        // fragment.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        // With no web history left, the base fragment decides what back does.
        return super.onBackPressedSupport();
    }

    @Override
    public String getUrl() {
        return UrlConfig.getMainWebUrl();
    }

    @Override
    public void reload() {
        // Reloads the web view's current URL, which can differ from getUrl after in-page
        // navigation.
        getWebView().loadUrl(getWebView().getUrl());
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }
}
