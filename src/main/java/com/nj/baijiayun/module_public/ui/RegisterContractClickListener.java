/*
 * Click handler for the settings screen's registration-contract row: each click opens, through
 * WebNavigator, the URL that UrlConfig returns for the user_register_contract key, ignoring both
 * callback arguments.
 */
package com.nj.baijiayun.module_public.ui;

import android.view.View;

import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.WebNavigator;
import com.nj.baijiayun.module_public.widget.UserItemView;

class RegisterContractClickListener implements UserItemView.OnUserItemClickListener{
    final SettingsActivity activity;

    RegisterContractClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String value, View ignore) {
        WebNavigator.open(UrlConfig.getUrl("user_register_contract"));
    }
}
