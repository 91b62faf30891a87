package com.nj.baijiayun.module_main.ui;

import com.nj.baijiayun.module_main.mvp.contract.SelectCoursePresenter;

import h.b_2;

/**
 * Sets the injected SelectCoursePresenter field on CourseListFragment.
 */
public final class CourseListMembersInjector implements b_2<CourseListFragment> {
  public static void injectPresenter(CourseListFragment instance, SelectCoursePresenter presenter) {
    instance.presenter = presenter;
  }
}
