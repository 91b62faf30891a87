/*
 * Dagger factory for the code-login presenter: each get() builds a new login.LoginByCodePresenter
 * with its no-argument constructor and then passes it to LoginByCodePresenter_MembersInjector to
 * set apiService. The declared type is the contract's LoginByCodePresenter while get() returns the
 * login package's class of the same name, which the override compiles with only because that class
 * is a subtype of the contract.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.login.LoginByCodePresenter;
import com.nj.baijiayun.module_public.login.LoginByCodePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the presenter and then sets its injected ApiService field.
 */
public final class LoginByCodePresenterFactory implements Factory<com.nj.baijiayun.module_public.mvp.contract.LoginByCodePresenter> {
  /**
   * Stored unresolved; it is read only when a presenter is built.
   */
  private final Provider<ApiService> provider;

  public LoginByCodePresenterFactory(Provider<ApiService> provider) {
    this.provider = provider;
  }

  @Override
  public LoginByCodePresenter get() {
    return provideInstance(provider);
  }

  public static LoginByCodePresenterFactory create(Provider<ApiService> provider) {
    return new LoginByCodePresenterFactory(provider);
  }

  /**
   * Field injection runs after the constructor, so apiService is null until injectApiService
   * returns.
   */
  public static LoginByCodePresenter provideInstance(Provider<ApiService> provider) {
    LoginByCodePresenter instance = new LoginByCodePresenter();
    // provider.get() is called once per instance, so each presenter gets whatever the provider
    // returns at that moment.
    LoginByCodePresenter_MembersInjector.injectApiService(instance, provider.get());
    return instance;
  }
}
