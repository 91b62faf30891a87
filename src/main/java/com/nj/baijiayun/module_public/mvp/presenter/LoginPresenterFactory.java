/*
 * Dagger factory that hands out a new WechatLoginPresenter for the LoginPresenter contract on
 * every get(). The ApiService is read from modelProvider inside newInstance and passed to the
 * constructor, so the presenter holds its model from the start instead of after a later injection
 * step.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.login.WechatLoginPresenter;
import com.nj.baijiayun.module_public.mvp.contract.LoginPresenter;

/**
 * Builds a WechatLoginPresenter by passing the ApiService to its constructor, with no member
 * injection.
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    /**
     * Kept unresolved; reading is deferred to each newInstance call.
     */
    private final Provider<ApiService> modelProvider;

    public LoginPresenterFactory(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public WechatLoginPresenter get() {
        return newInstance(modelProvider);
    }

    public static LoginPresenterFactory create(Provider<ApiService> modelProvider) {
        return new LoginPresenterFactory(modelProvider);
    }

    /**
     * Reads the provider once per call, so each presenter gets whatever instance the provider
     * hands out at that moment.
     */
    public static WechatLoginPresenter newInstance(Provider<ApiService> modelProvider) {
        return new WechatLoginPresenter(modelProvider.get());
    }
}
