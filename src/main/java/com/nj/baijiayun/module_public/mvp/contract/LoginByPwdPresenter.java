/*
 * Abstract presenter over a LoginByPwdView with one login action; addDisposable stores nothing.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public abstract class LoginByPwdPresenter extends BasePresenter<LoginByPwdView> {
    public abstract void login();

    /**
     * The observers hand over their subscription; request() already holds it until detachView.
     */
    public void addDisposable(Disposable d) {
    }
}
