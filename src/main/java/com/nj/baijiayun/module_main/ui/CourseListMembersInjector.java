/*
 * Dagger member injector that fills CourseListFragment's package-private presenter field with a
 * SelectCoursePresenter taken from the provider on each injectMembers call.
 */
package com.nj.baijiayun.module_main.ui;

import com.nj.baijiayun.module_main.mvp.contract.SelectCoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseListMembersInjector implements MembersInjector<CourseListFragment> {
  private final Provider<SelectCoursePresenter> presenterProvider;

  public CourseListMembersInjector(Provider<SelectCoursePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CourseListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, which works because the field has no access modifier and this class
   * is in the same package.
   */
  public static void injectPresenter(CourseListFragment instance, SelectCoursePresenter presenter) {
    instance.presenter = presenter;
  }
}
