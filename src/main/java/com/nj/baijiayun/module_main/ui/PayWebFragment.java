/*
 * Shows the payment web page without a title bar. The URL comes from UrlConfig.getPayWebUrl and is
 * first loaded in initView. After that, each true value posted on the "pay_success" LiveDataBus
 * channel makes PaySuccessObserver call loadUrl again.
 */
package com.nj.baijiayun.module_main.ui;

import android.os.Bundle;
import android.view.View;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;

public class PayWebFragment extends BaseWebFragment {

    @Override
    public void initListener() {
        super.initListener();
        // Observing with this fragment as lifecycle owner ties the subscription to the fragment's
        // lifecycle.
        LiveDataBus.get().with("pay_success", Boolean.class).observe(this, new PaySuccessObserver(this));
    }

    @Override
    public String getUrl() {
        return UrlConfig.getPayWebUrl();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        loadUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_h5;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {

    }

}
