package com.nj.baijiayun.module_public.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.nj.baijiayun.module_public.api.ApiService;

/**
 * Builds a CourseListPresenter with the no-argument constructor, then injects the model field.
 */
public final class CourseListPresenterFactory implements Factory<CourseListPresenter> {
    private final Provider<ApiService> modelProvider;

    public CourseListPresenterFactory(Provider<ApiService> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public CourseListPresenter get() {
        CourseListPresenter instance = new CourseListPresenter();
        CourseListPresenterMembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }

    public static CourseListPresenterFactory create(Provider<ApiService> modelProvider) {
        return new CourseListPresenterFactory(modelProvider);
    }

    /**
     * Does the same as get(), with the provider passed in.
     */
    public static CourseListPresenter newInstance(Provider<ApiService> modelProvider) {
        CourseListPresenter instance = new CourseListPresenter();
        CourseListPresenterMembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }
}
