/*
 * A Dagger factory that reads the "courseId" extra from the learned-course activity's intent each
 * time get is called.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The course id that the learned-course screen was opened with (extra "courseId").
 */
public final class MyLearnedCourseIdFactory implements Factory<Integer> {
    private final Provider<MyLearnedCourseDetailActivity> activityProvider;

    public MyLearnedCourseIdFactory(Provider<MyLearnedCourseDetailActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Integer get() {
        // With no "courseId" extra the value is 0, and the presenter then loads and comments on
        // course 0.
        return activityProvider.get().getIntent().getIntExtra("courseId", 0);
    }

    public static MyLearnedCourseIdFactory create(Provider<MyLearnedCourseDetailActivity> activityProvider) {
        return new MyLearnedCourseIdFactory(activityProvider);
    }
}
