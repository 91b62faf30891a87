/*
 * Dagger-style factory: each get() pulls an ApiService from the provider and wraps it in a new
 * presenter, so presenters are never shared. The static create is a shorthand for the constructor.
 */
package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CourseSearchPresenter on each get.
 */
public final class CourseSearchPresenterFactory implements Factory<CourseSearchPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    public CourseSearchPresenterFactory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public CourseSearchPresenter get() {
        // The provider is queried on each call, not at construction.
        return new CourseSearchPresenter(apiServiceProvider.get());
    }

    public static CourseSearchPresenterFactory create(Provider<ApiService> apiServiceProvider) {
        return new CourseSearchPresenterFactory(apiServiceProvider);
    }
}
