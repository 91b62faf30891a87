/*
 * Declares the dagger.android injector for CourseSearchActivity; Dagger builds the injector
 * through the nested abstract Builder.
 */
package com.nj.baijiayun.module_course;

import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for CourseSearchActivity, with a builder typed to the same activity.
 */
public interface CourseSearchActivitySubcomponent extends AndroidInjector<CourseSearchActivity> {

    abstract class Builder extends AndroidInjector.Builder<CourseSearchActivity> {
    }
}
