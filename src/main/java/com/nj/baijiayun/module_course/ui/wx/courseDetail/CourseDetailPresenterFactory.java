/*
 * A Dagger factory that makes a fresh course-detail presenter on every get, filling its
 * constructor from three providers: the course API, the shared ApiService and the course id.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_public.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CourseDetailPresenter on each get.
 */
public final class CourseDetailPresenterFactory implements Factory<CourseDetailPresenter> {
    private final Provider<CourseApi> courseApiProvider;
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Supplies the id of the course being shown. It has the same Integer type as any other int
     * provider, so it must be wired to the provider that reads the screen's extra.
     */
    private final Provider<Integer> courseIdProvider;

    public CourseDetailPresenterFactory(Provider<CourseApi> courseApiProvider, Provider<ApiService> apiServiceProvider, Provider<Integer> courseIdProvider) {
        this.courseApiProvider = courseApiProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.courseIdProvider = courseIdProvider;
    }

    @Override
    public CourseDetailPresenter get() {
        // The argument order must match the presenter's constructor: API, ApiService, then id.
        // Each provider is asked again on every call, so the id reflects the intent at that
        // moment.
        return new CourseDetailPresenter(courseApiProvider.get(), apiServiceProvider.get(), courseIdProvider.get());
    }

    /**
     * Wraps the three providers without calling them, so nothing is read until get runs.
     */
    public static CourseDetailPresenterFactory create(Provider<CourseApi> courseApiProvider, Provider<ApiService> apiServiceProvider, Provider<Integer> courseIdProvider) {
        return new CourseDetailPresenterFactory(courseApiProvider, apiServiceProvider, courseIdProvider);
    }
}
