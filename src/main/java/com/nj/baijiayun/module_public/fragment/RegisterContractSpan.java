/*
 * A clickable span for the register-agreement phrase; a tap opens the user_register_contract URL
 * through WebNavigator. It does not override updateDrawState, unlike ProtectContractSpan.
 */
package com.nj.baijiayun.module_public.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.WebNavigator;

/**
 * 注册协议点击
 */
class RegisterContractSpan extends ClickableSpan {
    final ProtocolController helper;

    RegisterContractSpan(ProtocolController helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View widget) {
        WebNavigator.open(UrlConfig.getUrl("user_register_contract"));
    }
}
