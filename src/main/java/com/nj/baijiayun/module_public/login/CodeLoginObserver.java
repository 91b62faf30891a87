/*
 * Handles the reply to a code login for LoginByCodePresenter, whose view is a Fragment. On success
 * it saves the user, then uses ARouter to open either the set-password screen for a new user or
 * the home screen, and finishes the hosting activity. On failure it hides loading and shows the
 * error.
 */
package com.nj.baijiayun.module_public.login;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.helper.UserManager;

import io.reactivex.disposables.Disposable;

class CodeLoginObserver extends BaseObserver<LoginRes> {
    final LoginByCodePresenter presenter;

    CodeLoginObserver(LoginByCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    @Override
    public void onSuccess(LoginRes value) {
        presenter.view.closeLoadV();
        // Must run before the next line, which reads isNewUser from the user stored in UserManager
        // rather than from value.
        UserManager.getInstance().saveUserInfo(value.getData());
        if (UserManager.getInstance().getUserInfo().isNewUser()) {
            Postcard req = ARouter.getInstance().build("/public/set_pwd");
            req.withBoolean("isFromAppInner",false);
            // Passes on the SMS code that was just used to log in, read from the view again at
            // this point.
            req.withString("smsCode",presenter.view.getCode());
            req.navigation();
        } else {
            // Existing users go straight to the home route; both branches then finish the
            // Fragment's host activity.
            ARouter.getInstance().build("/main/home").navigation();
        }
        ((Fragment) presenter.view).getActivity().finish();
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
