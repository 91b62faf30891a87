/*
 * Dagger Factory that builds a FindPwdPresenter and sets its ApiService field from the stored
 * provider. get creates a new presenter on each call, and newInstance does the same with a
 * provider passed in.
 */
package com.nj.baijiayun.module_public.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.mvp.contract.BaseFindPwdPresenter;

public final class FindPwdPresenterFactory implements Factory<BaseFindPwdPresenter> {
    private final Provider<ApiService> modelProvider;

    public FindPwdPresenterFactory(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public FindPwdPresenter get() {
        // Built with no arguments, then filled through
        // FindPwdPresenterMembersInjector.injectModel.
        FindPwdPresenter instance = new FindPwdPresenter();
        FindPwdPresenterMembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }

    public static FindPwdPresenterFactory create(Provider<ApiService> modelProvider) {
        return new FindPwdPresenterFactory(modelProvider);
    }

    public static FindPwdPresenter newInstance(Provider<ApiService> modelProvider) {
        FindPwdPresenter instance = new FindPwdPresenter();
        FindPwdPresenterMembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }
}
