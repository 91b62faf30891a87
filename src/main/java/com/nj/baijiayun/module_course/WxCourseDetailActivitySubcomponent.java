/*
 * Declares the dagger.android injector for WxCourseDetailActivity; Dagger builds the injector
 * through the nested abstract Builder.
 */
package com.nj.baijiayun.module_course;

import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for WxCourseDetailActivity, with a builder typed to the same activity.
 */
public interface WxCourseDetailActivitySubcomponent extends AndroidInjector<WxCourseDetailActivity> {

    abstract class Builder extends AndroidInjector.Builder<WxCourseDetailActivity> {
    }
}
