/*
 * Opens the message web page when the home title bar's message icon is clicked.
 */
package com.nj.baijiayun.module_main.ui;

import android.view.View;

import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.WebNavigator;

class MsgClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MsgClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When WebNavigator.shouldIntercept() returns true, the click is dropped and no page
        // opens.
        if (WebNavigator.shouldIntercept()) {
            return;
        }
        WebNavigator.openUrl(UrlConfig.getMessageUrl());
    }
}
