/*
 * Dagger MembersInjector that sets the ApiService field of an existing SetPwdPresenter. The static
 * injectModel writes the package-private field directly and is shared with SetPwdPresenterFactory.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPwdPresenterMembersInjector implements MembersInjector<SetPwdPresenter> {
    @Override
    public void injectMembers(SetPwdPresenter instance) {
        // Reads the provider again on each call.
        injectModel(instance, modelProvider.get());
    }

    private final Provider<ApiService> modelProvider;

    public SetPwdPresenterMembersInjector(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static void injectModel(SetPwdPresenter instance, ApiService model) {
        instance.model = model;
    }
}
