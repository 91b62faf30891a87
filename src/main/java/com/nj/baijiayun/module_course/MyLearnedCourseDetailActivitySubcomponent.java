/*
 * Declares the dagger.android injector for MyLearnedCourseDetailActivity; Dagger builds it through
 * the nested abstract Builder, which is typed to that activity.
 */
package com.nj.baijiayun.module_course;

import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for MyLearnedCourseDetailActivity, with a builder typed to the same activity.
 */
public interface MyLearnedCourseDetailActivitySubcomponent extends AndroidInjector<MyLearnedCourseDetailActivity> {

    abstract class Builder extends AndroidInjector.Builder<MyLearnedCourseDetailActivity> {
    }
}
