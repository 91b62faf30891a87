/*
 * Demo screen that shows multiple status views and, on load, has its injected presenter log a
 * message.
 */
package com.nj.baijiayun.module_common.demo;

import android.os.Bundle;

import com.nj.baijiayun.module_common.R;
import com.nj.baijiayun.module_common.base.BaseAppActivity;

public class DemoActivity extends BaseAppActivity<BasePresenter2> {

    @Override
    public boolean needMultipleStatus() {
        return true;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // mPresenter must already be injected by the time loadData runs.
        mPresenter.logMessage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_demo;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }

    @Override
    protected void bindEvents() {

    }
}
