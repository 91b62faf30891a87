/*
 * Activity that fills its container with one web fragment built from the launching intent. It
 * keeps the screen title in step with the page and sends Back into the web view's history first.
 */
package com.nj.baijiayun.module_common.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.nj.baijiayun.module_common.R;

/**
 * Screen that shows one web page in a WebViewFragment. The intent extras go to the fragment as its
 * arguments ("url" or "data"); "title" fixes the title, else the page's own title is shown. Back
 * goes back in the page's history first.
 */
public class BaseWebViewActivity extends BaseAppActivity {
    protected WebViewFragment baseAppWebViewFragment;

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_web_view;
    }

    /**
     * Subclasses can override this to supply another WebViewFragment; the bundle passed in becomes
     * its arguments unchanged.
     */
    public WebViewFragment createFragment(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras become an empty bundle, so neither the title lookup nor the fragment's
        // arguments ever see null.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
        baseAppWebViewFragment = createFragment(bundle);
        // The lambda reads the title captured above: when it was empty, every page title the
        // fragment reports replaces the screen title; otherwise page titles are ignored.
        baseAppWebViewFragment.setTitleListener(pageTitle -> {
            if (TextUtils.isEmpty(title)) {
                setPageTitle(pageTitle);
            }
        });
        // commitNow runs the transaction before initView returns, so the fragment is attached when
        // later setup code runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, baseAppWebViewFragment)
                .commitNow();
    }

    @Override
    public void onBackPressedSupport() {
        // The fragment or its web view may not exist yet; then Back falls through to the default
        // handling.
        if (baseAppWebViewFragment != null && baseAppWebViewFragment.getWebView() != null
                && baseAppWebViewFragment.getWebView().canGoBack()) {
            baseAppWebViewFragment.getWebView().goBack();
            return;
        }
        super.onBackPressedSupport();
    }
}
