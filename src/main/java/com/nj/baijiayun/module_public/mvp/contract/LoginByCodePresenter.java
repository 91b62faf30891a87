/*
 * Abstract presenter over a LoginByCodeView with three actions: log in with a code, request a
 * code, and switch forms. addDisposable stores nothing it is given.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public abstract class LoginByCodePresenter extends BasePresenter<LoginByCodeView> {
    public abstract void loginByCode();

    public abstract void requestCode();

    /**
     * Switches the login screen to the password form.
     */
    public abstract void openRegister();

    /**
     * The observers hand over their subscription; request() already holds it until detachView.
     */
    public void addDisposable(Disposable d) {
    }
}
