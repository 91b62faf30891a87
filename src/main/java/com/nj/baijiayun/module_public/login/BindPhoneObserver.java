/*
 * Handles the server reply to a phone-binding request made by BindPhonePresenter. It gives the
 * request's Disposable to the presenter. On success it saves the returned user data, closes any
 * LoginActivity still on the activity stack and finishes the binding screen. On failure it only
 * hides the loading view and shows the error message.
 */
package com.nj.baijiayun.module_public.login;

import android.app.Activity;

import com.nj.baijiayun.basic.manager.ActivityStack;
import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.ui.LoginActivity;

import io.reactivex.disposables.Disposable;

class BindPhoneObserver  extends BaseObserver<LoginRes>{
    /**
     * Presenter whose view receives every UI call here; that view must be an Activity, because
     * onSuccess casts it to one.
     */
    final BindPhonePresenter presenter;

    BindPhoneObserver(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    @Override
    public void onSuccess(LoginRes value) {
        presenter.view.closeLoadV();
        presenter.view.showToastMsg(((Activity) presenter.view).getString(R.string.public_bind_phone_success));
        UserManager.getInstance().saveUserInfo(value.getData());
        // Checked first so that finishActivity is only asked to close a LoginActivity that is
        // actually on the stack.
        if (ActivityStack.getInstance().contains(LoginActivity.class)) {
            ActivityStack.getInstance().finishActivity(LoginActivity.class);
        }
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
