/*
 * Drives the SMS-code login screen. It checks the phone and code that the view supplies, then
 * calls ApiService to send a code or to log in. Replies go to CodeLoginObserver and
 * SendCodeObserver2, each given this presenter. The apiService field must be injected before
 * either request runs.
 */
package com.nj.baijiayun.module_public.login;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.fragment.LoginByPwdFragment;
import com.nj.baijiayun.module_public.ui.LoginActivity;

import javax.inject.Inject;

public class LoginByCodePresenter extends com.nj.baijiayun.module_public.mvp.contract.LoginByCodePresenter {
    @Inject
    ApiService apiService;

    @Inject
    public LoginByCodePresenter() {

    }

    @Override
    public void loginByCode() {
        // Each failed check shows a toast and returns before the loading view opens or any request
        // is made.
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }

        if (StringUtils2.isEmpty(view.getCode())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }
        view.showLoadV();
        request(apiService.loginByCode(view.getPhone(), view.getCode(), 2), new CodeLoginObserver(this));
    }

    @Override
    public void requestCode() {
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            // The countdown is stopped so it does not run when no code request was sent.
            view.stopCountDown();
            return;
        }

        // A failed send reaches SendCodeObserver2.onError, which shows the message and stops this
        // countdown too.
        request(apiService.sendCode(view.getPhone(), "login"), new SendCodeObserver2(this));
    }

    @Override
    public void openRegister() {
        LoginByPwdFragment fragment = new LoginByPwdFragment();
        // The view must be a Fragment attached to a LoginActivity; otherwise a cast throws
        // ClassCastException, or a detached fragment gives a null activity.
        LoginActivity activity = (LoginActivity) ((Fragment) view).getActivity();
        activity.start(fragment);
    }
}
