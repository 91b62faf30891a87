/*
 * Checks the phone, SMS code and new password from the view before sending a password reset, and
 * also sends the find-password SMS code. The reset reply goes to FindPwdObserver and the code
 * reply to FindPwdCodeObserver. Both observers give their Disposables to this presenter.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.mvp.contract.BaseFindPwdPresenter;

import javax.inject.Inject;

import com.nj.baijiayun.basic.utils.StringUtils2;

public class FindPwdPresenter extends BaseFindPwdPresenter {

    @Inject
    FindPwdPresenter() {
    }

    @Inject
    ApiService model;

    @Override
    public void resetPassword() {
        // Checks run in the order phone, code, password, and the first empty field stops the
        // request with its own message; for example, a filled phone with an empty code shows only
        // the code message.
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }
        if (StringUtils2.isEmpty(view.getCodeStr())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }
        if (StringUtils2.isEmpty(view.getNewPwd())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_pwd));
            return;
        }
        view.showLoadV();
        // Arguments are passed as phone, new password, code, which is not the order the fields
        // were checked in.
        request(model.setPassword(view.getPhone(), view.getNewPwd(), view.getCodeStr()), new FindPwdObserver(this));
    }

    @Override
    public void requestFindPwdCode() {
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            // Ends the view's countdown, as FindPwdCodeObserver does when a send fails.
            view.endCountDown();
            return;
        }
        request(model.sendCode(view.getPhone(), "getPassword"), new FindPwdCodeObserver(this));
    }

}
