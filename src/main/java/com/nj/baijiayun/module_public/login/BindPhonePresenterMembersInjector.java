/*
 * Dagger MembersInjector that writes ApiService, openId and loginType into an existing
 * BindPhonePresenter. The static setters assign the presenter's package-private fields directly,
 * which works only because this class sits in the same package; BindPhonePresenterFactory calls
 * them too.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhonePresenterMembersInjector implements MembersInjector<BindPhonePresenter> {
    private final Provider<ApiService> modelProvider;

    private final Provider<String> openIdProvider;

    private final Provider<Integer> loginTypeProvider;

    public BindPhonePresenterMembersInjector(Provider<ApiService> modelProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        this.modelProvider = modelProvider;
        this.openIdProvider = openIdProvider;
        this.loginTypeProvider = loginTypeProvider;
    }

    @Override
    public void injectMembers(BindPhonePresenter instance) {
        // Every call reads fresh values from all three providers, so injecting the same presenter
        // twice replaces the earlier values.
        injectModel(instance, modelProvider.get());
        injectOpenId(instance, openIdProvider.get());
        injectLoginType(instance, loginTypeProvider.get());
    }

    public static void injectModel(BindPhonePresenter instance, ApiService model) {
        instance.model = model;
    }

    public static void injectOpenId(BindPhonePresenter instance, String openId) {
        instance.openId = openId;
    }

    /**
     * Takes a primitive int, so callers holding an Integer unbox it at the call.
     */
    public static void injectLoginType(BindPhonePresenter instance, int loginType) {
        instance.loginType = loginType;
    }
}
