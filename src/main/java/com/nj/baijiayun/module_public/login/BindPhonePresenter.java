/*
 * Checks the phone and SMS code typed in the view, then sends them with the injected openId and
 * loginType as a phone-binding request. It also requests the SMS code for that phone. Replies go
 * to BindPhoneObserver and OauthCodeObserver, which report back through this presenter's view.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.mvp.contract.BaseBindPhonePresenter;

import javax.inject.Inject;

public class BindPhonePresenter extends BaseBindPhonePresenter {
    @Inject
    BindPhonePresenter() {
    }

    /**
     * Set by field injection after construction, so openId stays null, loginType 0 and model null
     * until the injector or factory has run.
     */
    @Inject
    String openId;
    @Inject
    int loginType;
    @Inject
    ApiService model;

    @Override
    public void loginWithPhone() {
        // The phone is checked before the code, so with both empty only the phone message appears,
        // and neither the loading view nor a request starts.
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }
        if (StringUtils2.isEmpty(view.getCode())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }
        view.showLoadV();
        request(model.bindPhone(view.getPhone(), view.getCode(), openId, loginType, "123456"), new BindPhoneObserver(this));
    }

    @Override
    public void requestOauthCode() {
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            // Stops the view's countdown on this early exit, as OauthCodeObserver.onError does
            // when sending fails.
            view.stopCountDown();
            return;
        }
        request(model.sendCode(view.getPhone(), "loginOauth"), new OauthCodeObserver(this));
    }
}
