package com.nj.baijiayun.module_public.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.nj.baijiayun.module_public.api.ApiService;

/**
 * Builds a WechatLoginPresenter by passing the ApiService to its constructor, with no member
 * injection.
 */
public final class WechatLoginPresenterFactory implements Factory<WechatLoginPresenter> {
    private final Provider<ApiService> modelProvider;

    public WechatLoginPresenterFactory(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public WechatLoginPresenter get() {
        return newInstance(modelProvider);
    }

    public static WechatLoginPresenterFactory create(Provider<ApiService> modelProvider) {
        return new WechatLoginPresenterFactory(modelProvider);
    }

    /**
     * Reads the provider once per call, so each presenter gets whatever instance the provider
     * hands out at that moment.
     */
    public static WechatLoginPresenter newInstance(Provider<ApiService> modelProvider) {
        return new WechatLoginPresenter(modelProvider.get());
    }
}
