/*
 * Abstract presenter over a RegisterView with two actions, submitNewPassword and requestLoginCode;
 * addDisposable stores nothing it is given.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public abstract class BaseSetPwdPresenter extends BasePresenter<RegisterView> {
    public abstract void submitNewPassword();

    public abstract void requestLoginCode();

    /**
     * The observers hand over their subscription; request() already holds it until detachView.
     */
    public void addDisposable(Disposable d) {
    }
}
