/*
 * Abstract presenter over a CountDownView with two actions, loginWithPhone and requestOauthCode;
 * addDisposable stores nothing it is given.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public abstract class BaseBindPhonePresenter extends BasePresenter<CountDownView> {
    public abstract void loginWithPhone();

    public abstract void requestOauthCode();

    /**
     * The observers hand over their subscription; request() already holds it until detachView.
     */
    public void addDisposable(Disposable d) {
    }
}
