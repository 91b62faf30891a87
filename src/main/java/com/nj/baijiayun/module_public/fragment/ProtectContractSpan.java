/*
 * A clickable span for the privacy-protection phrase: a tap opens the user_protect_contract URL
 * through WebNavigator. When drawn, the phrase takes the main color and is underlined.
 */
package com.nj.baijiayun.module_public.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.WebNavigator;

/**
 * 隐私保护协议点击
 */
class ProtectContractSpan extends ClickableSpan {
    final ProtocolController helper;

    ProtectContractSpan(ProtocolController helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View widget) {
        WebNavigator.open(UrlConfig.getUrl("user_protect_contract"));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Reads the context from the ProtocolController, so bindView must have run before the span
        // is drawn.
        ds.setColor(ContextCompat.getColor(helper.context, R.color.common_main_color));
        ds.setUnderlineText(true);
    }
}
