/*
 * Abstract presenter over a FindPwdView with two actions, resetPassword and requestFindPwdCode;
 * addDisposable stores nothing it is given.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public abstract class BaseFindPwdPresenter extends BasePresenter<FindPwdView> {
    public abstract void resetPassword();

    public abstract void requestFindPwdCode();

    /**
     * The observers hand over their subscription; request() already holds it until detachView.
     */
    public void addDisposable(Disposable d) {
    }
}
