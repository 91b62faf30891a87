/*
 * Handles the reply to SetPwdPresenter's password submission. Both outcomes close the loading view
 * and show a message, but only success finishes the screen, leaving it open after an error.
 */
package com.nj.baijiayun.module_public.login;

import android.app.Activity;

import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_common.base.HttpResult;

import io.reactivex.disposables.Disposable;

class SetPwdObserver extends BaseObserver<HttpResult> {
    final SetPwdPresenter presenter;

    SetPwdObserver(SetPwdPresenter presenter) {
        this.presenter = presenter;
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
    public void onSuccess(HttpResult value) {
        presenter.view.closeLoadV();
        // Fixed message text; the cast below requires the view to be an Activity.
        presenter.view.showToastMsg("设置密码成功");
        ((Activity) presenter.view).finish();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onComplete() {

    }
}
