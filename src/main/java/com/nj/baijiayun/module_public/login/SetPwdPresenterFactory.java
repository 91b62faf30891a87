/*
 * Dagger Factory that builds a SetPwdPresenter and sets its ApiService field from the stored
 * provider. get makes a new presenter on every call, and newInstance does the same with a provider
 * passed in.
 */
package com.nj.baijiayun.module_public.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.mvp.contract.BaseSetPwdPresenter;

public final class SetPwdPresenterFactory implements Factory<BaseSetPwdPresenter> {
    private final Provider<ApiService> modelProvider;

    public SetPwdPresenterFactory(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public SetPwdPresenter get() {
        // Built with no arguments, then filled through SetPwdPresenterMembersInjector.injectModel.
        SetPwdPresenter instance = new SetPwdPresenter();
        SetPwdPresenterMembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }

    public static SetPwdPresenterFactory create(Provider<ApiService> modelProvider) {
        return new SetPwdPresenterFactory(modelProvider);
    }

    public static SetPwdPresenter newInstance(Provider<ApiService> modelProvider) {
        SetPwdPresenter instance = new SetPwdPresenter();
        SetPwdPresenterMembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }
}
