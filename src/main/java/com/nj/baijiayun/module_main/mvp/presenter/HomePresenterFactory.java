/*
 * Dagger factory for HomePresenter. It keeps both providers and calls each on every get, so every
 * get returns a new presenter and none is cached.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_main.api.MainApi;
import com.nj.baijiayun.module_main.mvp.contract.HomePresenter;
import com.nj.baijiayun.module_public.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HomePresenter from the current values of its providers on each get.
 */
public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final Provider<MainApi> mainApiProvider;
  private final Provider<ApiService> apiServiceProvider;

  public HomePresenterFactory(Provider<MainApi> mainApiProvider, Provider<ApiService> apiServiceProvider) {
    this.mainApiProvider = mainApiProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Static shorthand for the constructor; either one gives the same factory.
   */
  public static HomePresenterFactory create(Provider<MainApi> mainApiProvider, Provider<ApiService> apiServiceProvider) {
    return new HomePresenterFactory(mainApiProvider, apiServiceProvider);
  }

  @Override
  public HomePresenter get() {
    // Arguments follow the constructor's order, MainApi first and then ApiService.
    return new HomePresenter(mainApiProvider.get(), apiServiceProvider.get());
  }
}
