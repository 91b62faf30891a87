/*
 * Dagger factory for MainTabPresenter. It keeps both providers and calls each on every get, so
 * every get builds a separate presenter and none is cached.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_main.api.MainApi;
import com.nj.baijiayun.module_main.mvp.contract.MainTabPresenter;
import com.nj.baijiayun.module_public.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MainTabPresenter from the current values of its providers on each get.
 */
public final class MainTabPresenterFactory implements Factory<MainTabPresenter> {
  private final Provider<MainApi> mainApiProvider;
  private final Provider<ApiService> apiServiceProvider;

  public MainTabPresenterFactory(Provider<MainApi> mainApiProvider, Provider<ApiService> apiServiceProvider) {
    this.mainApiProvider = mainApiProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Static shorthand for the constructor; either one gives the same factory.
   */
  public static MainTabPresenterFactory create(Provider<MainApi> mainApiProvider, Provider<ApiService> apiServiceProvider) {
    return new MainTabPresenterFactory(mainApiProvider, apiServiceProvider);
  }

  @Override
  public MainTabPresenter get() {
    // MainApi comes first and ApiService second, the order the constructor takes them in.
    return new MainTabPresenter(mainApiProvider.get(), apiServiceProvider.get());
  }
}
