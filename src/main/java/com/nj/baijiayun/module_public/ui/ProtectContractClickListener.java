/*
 * Click handler for the settings screen's protection-contract row: every click opens, through
 * WebNavigator, the URL that UrlConfig returns for the user_protect_contract key, ignoring the
 * text and view passed in.
 */
package com.nj.baijiayun.module_public.ui;

import android.view.View;

import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.WebNavigator;
import com.nj.baijiayun.module_public.widget.UserItemView;

class ProtectContractClickListener implements UserItemView.OnUserItemClickListener{
    final SettingsActivity activity;

    ProtectContractClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String text, View view) {
        WebNavigator.open(UrlConfig.getUrl("user_protect_contract"));
    }
}
