package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CourseListPresenter.model on an existing instance; the field is null until then.
 */
public final class CourseListPresenterMembersInjector implements MembersInjector<CourseListPresenter> {
    private final Provider<ApiService> modelProvider;

    public CourseListPresenterMembersInjector(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(CourseListPresenter instance) {
        injectModel(instance, modelProvider.get());
    }

    public static void injectModel(CourseListPresenter instance, ApiService model) {
        instance.model = model;
    }
}
