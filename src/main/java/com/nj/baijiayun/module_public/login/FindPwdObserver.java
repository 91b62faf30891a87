/*
 * Handles the reply to FindPwdPresenter's password reset. Both outcomes close the loading view and
 * show a message, but only success finishes the screen, so after an error the user stays on it to
 * retry.
 */
package com.nj.baijiayun.module_public.login;

import android.app.Activity;

import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_common.base.HttpResult;

import io.reactivex.disposables.Disposable;

class FindPwdObserver  extends BaseObserver<HttpResult>{
    final FindPwdPresenter presenter;

    FindPwdObserver(FindPwdPresenter presenter) {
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
        // A fixed message rather than a string resource; the cast below requires the view to be an
        // Activity.
        presenter.view.showToastMsg("找回密码成功");
        ((Activity) presenter.view).finish();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onComplete() {

    }
}
