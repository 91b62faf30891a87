/*
 * Watches SetPwdPresenter's SMS code request. Nothing happens on success. On error the message is
 * shown and the view's countdown ends, so a new code can be requested.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_common.base.HttpResult;

import io.reactivex.disposables.Disposable;

class SendCodeObserver extends BaseObserver<HttpResult> {
    final SetPwdPresenter presenter;

    SendCodeObserver(SetPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Gives the request's Disposable to SetPwdPresenter.
        presenter.addDisposable(d);
    }


    @Override
    public void onSuccess(HttpResult value) {

    }

    @Override
    public void onError(Exception e) {
        presenter.view.showToastMsg(e.getMessage());
        presenter.view.endCountDown();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onComplete() {

    }
}
