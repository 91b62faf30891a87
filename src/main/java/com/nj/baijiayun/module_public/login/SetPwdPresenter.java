/*
 * Checks a new password, its confirmation and an SMS code from the view, then submits them for the
 * mobile number of the user already stored in UserManager, not a number typed on this screen. It
 * also requests the login SMS code. Replies go to SetPwdObserver and SendCodeObserver.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.mvp.contract.BaseSetPwdPresenter;

import javax.inject.Inject;

import com.nj.baijiayun.basic.utils.StringUtils2;

public class SetPwdPresenter extends BaseSetPwdPresenter {
    @Inject
    public SetPwdPresenter() {
    }

    @Inject
    ApiService model;

    @Override
    public void submitNewPassword() {
        if (StringUtils2.isEmpty(view.getPwd())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_pwd));
            return;
        }
        // equals returns false for a null confirmation, so for example "abc" against "abd", or
        // against null, shows the mismatch message and sends nothing; getPwd is known to be
        // non-empty at this point.
        if (!view.getPwd().equals(view.getConfirmPwd())) {
            view.showToastMsg("两次密码不一致");
            return;
        }
        if (StringUtils2.isEmpty(view.getCode())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }
        view.showLoadV();
        // Requires a user stored in UserManager, because the mobile number comes from that user's
        // info.
        request(model.setPassword(UserManager.getInstance().getUserInfo().getMobile(), view.getPwd(), view.getCode()), new SetPwdObserver(this));
    }

    @Override
    public void requestLoginCode() {
        request(model.sendCode(view.getPhone(), "login"), new SendCodeObserver(this));
    }
}
