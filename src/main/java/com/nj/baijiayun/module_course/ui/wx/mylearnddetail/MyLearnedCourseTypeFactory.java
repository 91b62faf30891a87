/*
 * A Dagger factory that reads the "courseType" extra from the learned-course activity's intent on
 * each get.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The course type that the learned-course screen was opened with (extra "courseType").
 */
public final class MyLearnedCourseTypeFactory implements Factory<Integer> {
    private final Provider<MyLearnedCourseDetailActivity> activityProvider;

    public MyLearnedCourseTypeFactory(Provider<MyLearnedCourseDetailActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Integer get() {
        // If the extra is missing, 0 is returned and passed on as the course type for comments.
        return activityProvider.get().getIntent().getIntExtra("courseType", 0);
    }

    public static MyLearnedCourseTypeFactory create(Provider<MyLearnedCourseDetailActivity> activityProvider) {
        return new MyLearnedCourseTypeFactory(activityProvider);
    }
}
