/*
 * A Dagger Factory that builds a new CourseCommentPresenter on every get call, using the current
 * course api and course id from its two providers.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CourseCommentPresenter on each get.
 */
public final class CourseCommentPresenterFactory implements Factory<CourseCommentPresenter> {
    private final Provider<CourseApi> courseApiProvider;
    private final Provider<Integer> courseIdProvider;

    public CourseCommentPresenterFactory(Provider<CourseApi> courseApiProvider, Provider<Integer> courseIdProvider) {
        this.courseApiProvider = courseApiProvider;
        this.courseIdProvider = courseIdProvider;
    }

    @Override
    public CourseCommentPresenter get() {
        // No instance is kept, so two calls give two presenters, each with its own values from the
        // providers.
        return new CourseCommentPresenter(courseApiProvider.get(), courseIdProvider.get());
    }

    public static CourseCommentPresenterFactory create(Provider<CourseApi> courseApiProvider, Provider<Integer> courseIdProvider) {
        return new CourseCommentPresenterFactory(courseApiProvider, courseIdProvider);
    }
}
