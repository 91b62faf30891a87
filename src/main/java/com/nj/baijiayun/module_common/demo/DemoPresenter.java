/*
 * Demo presenter built by injection, which logs a combined tag string.
 */
package com.nj.baijiayun.module_common.demo;

import android.util.Log;

import com.nj.baijiayun.module_common.mvp.BaseView;

import javax.inject.Inject;

public class DemoPresenter extends BasePresenter2 {
    private String tag;


    @Inject
    DemoPresenter(String tag, String name) {
        // Concatenation: a tag "a" and a name "b" give "ab".
        this.tag = tag + name;
    }

    @Override
    public void attachView(BaseView baseView) {
        view = baseView;
    }

    @Override
    public void logMessage() {
        Log.e("DemoPresenter", tag + "----");
    }
}
