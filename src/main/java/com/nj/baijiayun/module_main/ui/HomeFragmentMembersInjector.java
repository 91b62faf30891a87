/*
 * Dagger member injector for HomeFragment: each injectMembers call takes a value from the provider
 * and writes it into the public presenter field.
 */
package com.nj.baijiayun.module_main.ui;

import com.nj.baijiayun.module_public.mvp.contract.CourseListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<CourseListPresenter> presenterProvider;

  public HomeFragmentMembersInjector(Provider<CourseListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the field can be set directly without a Provider when a presenter is already at
   * hand.
   */
  public static void injectPresenter(HomeFragment instance, CourseListPresenter presenter) {
    instance.presenter = presenter;
  }
}
