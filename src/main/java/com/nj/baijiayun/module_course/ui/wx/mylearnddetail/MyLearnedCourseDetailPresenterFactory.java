/*
 * A Dagger factory for the learned-course presenter. On every get it reads the course id, course
 * type and course API from their providers and builds a new presenter.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.module_course.api.CourseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MyLearnedCourseDetailPresenter on each get.
 */
public final class MyLearnedCourseDetailPresenterFactory implements Factory<MyLearnedCourseDetailPresenter> {
    private final Provider<Integer> courseIdProvider;
    private final Provider<Integer> courseTypeProvider;
    private final Provider<CourseApi> courseApiProvider;

    public MyLearnedCourseDetailPresenterFactory(Provider<Integer> courseIdProvider, Provider<Integer> courseTypeProvider, Provider<CourseApi> courseApiProvider) {
        this.courseIdProvider = courseIdProvider;
        this.courseTypeProvider = courseTypeProvider;
        this.courseApiProvider = courseApiProvider;
    }

    @Override
    public MyLearnedCourseDetailPresenter get() {
        // Both int providers share the Integer type, so swapping them would still compile. The
        // order must stay id, then type, then API, as the constructor expects.
        return new MyLearnedCourseDetailPresenter(courseIdProvider.get(), courseTypeProvider.get(), courseApiProvider.get());
    }

    /**
     * Stores the three providers as given; none is called until get.
     */
    public static MyLearnedCourseDetailPresenterFactory create(Provider<Integer> courseIdProvider, Provider<Integer> courseTypeProvider, Provider<CourseApi> courseApiProvider) {
        return new MyLearnedCourseDetailPresenterFactory(courseIdProvider, courseTypeProvider, courseApiProvider);
    }
}
