/*
 * Dagger-android subcomponent whose empty Builder, through AndroidInjector.Builder, creates the
 * injector that fills CourseListFragment's fields.
 */
package com.nj.baijiayun.module_main.mvp.di;

import com.nj.baijiayun.module_main.ui.CourseListFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of CourseListFragment.
 */
public interface CourseListFragmentSubcomponent extends AndroidInjector<CourseListFragment> {
    abstract class Builder extends AndroidInjector.Builder<CourseListFragment> {
    }
}
