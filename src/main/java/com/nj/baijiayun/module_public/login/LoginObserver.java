/*
 * Receives the password-login reply for LoginPresenter, registering its subscription with the
 * presenter's disposables. On success it closes the loading view, stores the returned user data
 * through UserManager, routes to /main/home with ARouter and finishes the hosting activity. On
 * error it closes the loading view and shows the message.
 */
package com.nj.baijiayun.module_public.login;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.helper.UserManager;

import io.reactivex.disposables.Disposable;

class LoginObserver extends BaseObserver<LoginRes> {

    final LoginPresenter presenter;

    LoginObserver(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(LoginRes loginRes) {
        presenter.view.closeLoadV();
        UserManager.getInstance().saveUserInfo(loginRes.getData());
        // The login activity is finished after navigating, so going back from home does not return
        // to it.
        ARouter.getInstance().build("/main/home").navigation();
        ((Fragment) presenter.view).getActivity().finish();
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    @Override
    public void onError(Exception e) {
        presenter.view.closeLoadV();
        presenter.view.showToastMsg(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
