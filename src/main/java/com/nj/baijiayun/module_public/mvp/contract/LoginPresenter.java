/*
 * Abstract presenter over a plain BaseView whose one action takes an openId and an int login type.
 * WechatLoginPresenter implements it, and addDisposable stores nothing.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;

import io.reactivex.disposables.Disposable;

/**
 * The login screen's own presenter: logging in with a third-party (WeChat) account.
 */
public abstract class LoginPresenter extends BasePresenter<BaseView> {
    public abstract void wechatLogin(String openId, int loginType);

    /**
     * The observers hand over their subscription; request() already holds it until detachView.
     */
    public void addDisposable(Disposable d) {
    }
}
