package com.nj.baijiayun.module_main.ui;

import com.nj.baijiayun.module_public.mvp.contract.CourseListPresenter;

import h.b_2;

/**
 * Sets the injected CourseListPresenter field on HomeFragment.
 */
public final class HomeFragmentMembersInjector implements b_2<HomeFragment> {
  public static void injectPresenter(HomeFragment instance, CourseListPresenter presenter) {
    instance.presenter = presenter;
  }
}
