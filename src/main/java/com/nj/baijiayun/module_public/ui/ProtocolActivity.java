/*
 * Shows one protocol document whose type comes from the protocol intent extra. The type read in
 * initParams picks the page title in initView and is sent as the query in initData, which fetches
 * the content through ApiService on the io scheduler and passes it to ProtocolContentObserver,
 * bound to this activity's lifecycle with RxLifeUtil.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.nj.baijiayun.basic.rxlife.RxLifeUtil;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.zzhoujay.richtext.RichText;

import io.reactivex.schedulers.Schedulers;

/**
 * 协议页面
 */
public class ProtocolActivity extends BaseAppActivity {
    TextView detailView;
    String protocolType;

    @Override
    protected void initParams() {
        super.initParams();
        protocolType = getIntent().getStringExtra("protocol");
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_protocol;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        detailView = findViewById(R.id.tv_detail);
        RichText.recycle();
        RichText.initCacheDir(this);
        // Only user_protect_contract and user_register_contract get a title here; any other value,
        // or a missing extra, sets no title, yet the request in initData still goes out.
        if ("user_protect_contract".equals(protocolType)) {
            setPageTitle(R.string.public_login_protect_protocol);
        } else if ("user_register_contract".equals(protocolType)) {
            setPageTitle(R.string.public_login_register_protocol);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        HttpManager.getInstance().getHttpClient().getService(ApiService.class)
                .getProtocol(protocolType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifeUtil.bind(this))
                .subscribe(new ProtocolContentObserver(this));
    }

    @Override
    protected void registerListener() {

    }
}
