/*
 * A Dagger factory that supplies the course id for the detail screen by reading it from the
 * activity's launching intent each time get is called.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The course id that the detail screen was opened with (extra "courseId").
 */
public final class WxIdFactory implements Factory<Integer> {
    private final Provider<WxCourseDetailActivity> activityProvider;

    public WxIdFactory(Provider<WxCourseDetailActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Integer get() {
        // getIntExtra falls back to 0 when the extra is absent, so a screen opened without
        // "courseId" asks for course 0.
        return activityProvider.get().getIntent().getIntExtra("courseId", 0);
    }

    public static WxIdFactory create(Provider<WxCourseDetailActivity> activityProvider) {
        return new WxIdFactory(activityProvider);
    }
}
