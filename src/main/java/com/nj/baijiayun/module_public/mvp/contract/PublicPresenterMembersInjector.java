/*
 * Dagger members injector that fills PublicPresenter.model from an ApiService provider after the
 * presenter already exists. injectMembers reads the provider once per call and passes the value to
 * the static injectModel, which PublicPresenterFactory also calls directly when it builds a
 * presenter.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PublicPresenter.model on an existing instance; the field is null until then.
 */
public final class PublicPresenterMembersInjector implements MembersInjector<PublicPresenter> {
    private final Provider<ApiService> modelProvider;

    public PublicPresenterMembersInjector(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(PublicPresenter instance) {
        injectModel(instance, modelProvider.get());
    }

    public static void injectModel(PublicPresenter instance, ApiService model) {
        instance.model = model;
    }
}
