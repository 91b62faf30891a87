package com.nj.baijiayun.module_course;

import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for LearnCalendarActivity, with a builder typed to the same activity.
 */
public interface LearnCalendarActivitySubcomponent extends AndroidInjector<LearnCalendarActivity> {

    abstract class Builder extends AndroidInjector.Builder<LearnCalendarActivity> {
    }
}
