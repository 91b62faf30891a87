/*
 * Declares the dagger.android injector for MyCourseActivity; Dagger builds the injector through
 * the nested abstract Builder.
 */
package com.nj.baijiayun.module_course;

import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for MyCourseActivity, with a builder typed to the same activity.
 */
public interface MyCourseActivitySubcomponent extends AndroidInjector<MyCourseActivity> {

    abstract class Builder extends AndroidInjector.Builder<MyCourseActivity> {
    }
}
