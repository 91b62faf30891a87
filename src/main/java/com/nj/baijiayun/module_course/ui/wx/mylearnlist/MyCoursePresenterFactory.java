/*
 * A Dagger factory that makes a new MyCoursePresenter on every get from the course API provider.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_course.api.CourseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MyCoursePresenter on each get.
 */
public final class MyCoursePresenterFactory implements Factory<MyCoursePresenter> {
    private final Provider<CourseApi> courseApiProvider;

    public MyCoursePresenterFactory(Provider<CourseApi> courseApiProvider) {
        this.courseApiProvider = courseApiProvider;
    }

    @Override
    public MyCoursePresenter get() {
        // The provider is asked on each call, so each presenter gets the API instance the provider
        // returns at that time.
        return new MyCoursePresenter(courseApiProvider.get());
    }

    public static MyCoursePresenterFactory create(Provider<CourseApi> courseApiProvider) {
        return new MyCoursePresenterFactory(courseApiProvider);
    }
}
