package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the presenter and then sets its injected ApiService field.
 */
public final class LoginByCodePresenter_Factory implements Factory<LoginByCodePresenter> {
  private final Provider<ApiService> provider;

  public LoginByCodePresenter_Factory(Provider<ApiService> provider) {
    this.provider = provider;
  }

  @Override
  public LoginByCodePresenter get() {
    return provideInstance(provider);
  }

  public static LoginByCodePresenter_Factory create(Provider<ApiService> provider) {
    return new LoginByCodePresenter_Factory(provider);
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
