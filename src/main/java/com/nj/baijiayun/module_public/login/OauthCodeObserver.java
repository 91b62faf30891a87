/*
 * Watches BindPhonePresenter's request for the SMS code. Success needs no action. On error it
 * shows the message and stops the view's countdown, so the user can ask for a code again.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_common.base.HttpResult;

import io.reactivex.disposables.Disposable;

class OauthCodeObserver extends BaseObserver<HttpResult> {
    final BindPhonePresenter presenter;

    OauthCodeObserver(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stores the request's Disposable with the presenter.
        presenter.addDisposable(d);
    }

    @Override
    public void onError(Exception e) {
        presenter.view.showToastMsg(e.getMessage());
        presenter.view.stopCountDown();
    }

    @Override
    public void onSuccess(HttpResult value) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onComplete() {

    }
}
