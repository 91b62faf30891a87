/*
 * Handles the reply to a send-code request made by LoginByCodePresenter. Its subscription is added
 * to the presenter's disposables, and every error shows the message and stops the view's
 * countdown.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_common.base.HttpResult;

import io.reactivex.disposables.Disposable;

/**
 * 功能：下发验证码
 */

class SendCodeObserver2 extends BaseObserver<HttpResult> {

    final LoginByCodePresenter presenter;

    SendCodeObserver2(LoginByCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(HttpResult httpResult) {

    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    /**
     * A reply whose isSuccess is false becomes an Exception carrying its message, so it takes the
     * same path as a transport error; a successful reply does nothing further.
     */
    @Override
    public void onNext(HttpResult value) {
        if (value.isSuccess()) {
            onSuccess(value);
        } else {
            onError(new Exception(value.getMsg()));
        }
    }

    @Override
    public void onError(Exception e) {
        presenter.view.showToastMsg(e.getMessage());
        presenter.view.stopCountDown();
    }

    @Override
    public void onComplete() {

    }

}
