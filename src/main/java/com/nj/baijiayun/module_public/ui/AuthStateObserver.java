/*
 * Refreshes the settings screen's verification row from the current user's stored auth number each
 * time the observed Integer changes; the emitted value itself is never read.
 */
package com.nj.baijiayun.module_public.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.nj.baijiayun.module_public.helper.UserManager;

class AuthStateObserver implements Observer<Integer> {
    final SettingsActivity activity;

    AuthStateObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        // TextUtils.isEmpty treats both null and an empty auth number as not verified.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAuthNum())) {
            activity.authItem.setContent("去认证");
        } else {
            activity.authItem.setContent("已认证");
            activity.authItem.setClickable(false);
        }
    }
}
