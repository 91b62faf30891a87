/*
 * Dagger Factory that builds a BindPhonePresenter and fills its three injected fields from the
 * providers it holds. Each get call creates a new presenter and reads each provider once, in the
 * order model, openId, loginType. newInstance does the same work with providers passed in directly
 * instead of stored ones.
 */
package com.nj.baijiayun.module_public.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.mvp.contract.BaseBindPhonePresenter;

public final class BindPhonePresenterFactory implements Factory<BaseBindPhonePresenter> {
    private final Provider<ApiService> modelProvider;

    private final Provider<String> openIdProvider;

    /**
     * Supplies a boxed Integer that injectLoginType unboxes to int, so a null from this provider
     * throws NullPointerException.
     */
    private final Provider<Integer> loginTypeProvider;

    public BindPhonePresenterFactory(Provider<ApiService> modelProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        this.modelProvider = modelProvider;
        this.openIdProvider = openIdProvider;
        this.loginTypeProvider = loginTypeProvider;
    }

    @Override
    public BindPhonePresenter get() {
        // The constructor takes no arguments; every dependency is set afterwards through
        // BindPhonePresenterMembersInjector's static setters.
        BindPhonePresenter instance = new BindPhonePresenter();
        BindPhonePresenterMembersInjector.injectModel(instance, modelProvider.get());
        BindPhonePresenterMembersInjector.injectOpenId(instance, openIdProvider.get());
        BindPhonePresenterMembersInjector.injectLoginType(instance, loginTypeProvider.get());
        return instance;
    }

    /**
     * Only stores the providers; nothing is read from them until get is called.
     */
    public static BindPhonePresenterFactory create(Provider<ApiService> modelProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        return new BindPhonePresenterFactory(modelProvider, openIdProvider, loginTypeProvider);
    }

    public static BindPhonePresenter newInstance(Provider<ApiService> modelProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        BindPhonePresenter instance = new BindPhonePresenter();
        BindPhonePresenterMembersInjector.injectModel(instance, modelProvider.get());
        BindPhonePresenterMembersInjector.injectOpenId(instance, openIdProvider.get());
        BindPhonePresenterMembersInjector.injectLoginType(instance, loginTypeProvider.get());
        return instance;
    }
}
