/*
 * Dagger factory that builds a new MainCourseListPresenter on every get from whatever MainApi its
 * provider returns then. Nothing is cached.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_main.api.MainApi;
import com.nj.baijiayun.module_main.mvp.contract.MainCourseListPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MainCourseListPresenter from the current values of its providers on each get.
 */
public final class MainCourseListPresenterFactory implements Factory<MainCourseListPresenter> {
  private final Provider<MainApi> mainApiProvider;

  public MainCourseListPresenterFactory(Provider<MainApi> mainApiProvider) {
    this.mainApiProvider = mainApiProvider;
  }

  /**
   * Static shorthand, equal to calling the constructor.
   */
  public static MainCourseListPresenterFactory create(Provider<MainApi> mainApiProvider) {
    return new MainCourseListPresenterFactory(mainApiProvider);
  }

  @Override
  public MainCourseListPresenter get() {
    // Only MainApi is needed, since this presenter's constructor takes nothing else.
    return new MainCourseListPresenter(mainApiProvider.get());
  }
}
