/*
 * Handles password login. After checking that the view gives a non-empty phone and password, it
 * shows the loading view and sends both to ApiService.loginByPwd, with LoginObserver handling the
 * reply.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.mvp.contract.LoginByPwdPresenter;

import javax.inject.Inject;

public class LoginPresenter extends LoginByPwdPresenter {

    @Inject
    ApiService apiService;

    @Inject
    public LoginPresenter() {

    }

    @Override
    public void login() {
        // Each failed check shows a toast and returns before the loading view opens, so there is
        // nothing left to close.
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }

        if (StringUtils2.isEmpty(view.getPwd())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_pwd));
            return;
        }

        view.showLoadV();
        request(apiService.loginByPwd(view.getPhone(), view.getPwd(), 1), new LoginObserver(this));
    }

}
