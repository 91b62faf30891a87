/*
 * Dagger factory for PublicPresenter using constructor-then-field injection: a new presenter is
 * built, and PublicPresenterMembersInjector.injectModel sets its model from the provider before it
 * is returned. get() and the static newInstance run the same two steps, so a change to one must be
 * copied to the other.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.mvp.contract.PublicPresenter;
import com.nj.baijiayun.module_public.mvp.contract.PublicPresenterMembersInjector;

/**
 * Builds a PublicPresenter with the no-argument constructor, then injects the model field.
 */
public final class PublicPresenterFactory implements Factory<PublicPresenter> {
    private final Provider<ApiService> modelProvider;

    public PublicPresenterFactory(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public PublicPresenter get() {
        PublicPresenter instance = new PublicPresenter();
        // Until this line runs instance.model is null; callers never see that state because the
        // instance is returned only afterwards.
        PublicPresenterMembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }

    public static PublicPresenterFactory create(Provider<ApiService> modelProvider) {
        return new PublicPresenterFactory(modelProvider);
    }

    /**
     * Does the same as get(), with the provider passed in.
     */
    public static PublicPresenter newInstance(Provider<ApiService> modelProvider) {
        PublicPresenter instance = new PublicPresenter();
        PublicPresenterMembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }
}
