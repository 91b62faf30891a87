/*
 * Dagger MembersInjector that sets the ApiService field of an existing FindPwdPresenter. The
 * static injectModel writes the package-private field directly and is shared with
 * FindPwdPresenterFactory.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPwdPresenterMembersInjector implements MembersInjector<FindPwdPresenter> {
    private final Provider<ApiService> modelProvider;

    public FindPwdPresenterMembersInjector(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(FindPwdPresenter instance) {
        // Reads the provider again on every call.
        injectModel(instance, modelProvider.get());
    }

    public static void injectModel(FindPwdPresenter instance, ApiService model) {
        instance.model = model;
    }
}
