/*
 * Handles the reply to a WeChat login for WechatLoginPresenter. It keeps the openId and loginType
 * used for the request, so that a status 201 reply can open the phone-binding screen with them.
 * Any other reply goes on to BaseObserver's onNext. onSuccess saves the user data, shows the
 * login-success message and finishes the login screen. Errors hide loading and show the message.
 */
package com.nj.baijiayun.module_public.login;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.helper.UserManager;

import io.reactivex.disposables.Disposable;

class WechatLoginObserver extends BaseObserver<LoginRes> {
    final WechatLoginPresenter presenter;
    /**
     * Used only as the openId and loginType extras on the bind-phone route.
     */
    final String openId;
    final int loginType;


    WechatLoginObserver(WechatLoginPresenter presenter, String openId, int loginType) {
        this.presenter = presenter;
        this.openId = openId;
        this.loginType = loginType;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }


    @Override
    public void onNext(LoginRes value) {
        // Closing the loading view here covers both branches, and onSuccess does not close it
        // again.
        presenter.view.closeLoadV();
        Logger.log("wechatLogin close 2 ");
        // status 201 sends the user to phone binding
        if (value.getStatus() == 201) {
            Postcard req = ARouter.getInstance().build("/public/bind_phone");
            req.withString("openId", openId);
            req.withInt("loginType", loginType);
            req.navigation();
        } else {
            // Replies with any status other than 201 continue through BaseObserver's own onNext.
            super.onNext(value);
        }
    }

    @Override
    public void onSuccess(LoginRes value) {
        // The view must be an Activity for the casts that follow.
        UserManager.getInstance().saveUserInfo(value.getData());
        presenter.view.showToastMsg(((Activity) presenter.view).getString(R.string.public_login_success));
        ((Activity) presenter.view).finish();
    }

    @Override
    public void onError(Exception e) {
        presenter.view.closeLoadV();
        presenter.view.showToastMsg(e.getMessage());
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onComplete() {

    }
}
