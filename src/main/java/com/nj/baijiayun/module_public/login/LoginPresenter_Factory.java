package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a LoginPresenter and then sets its ApiService field.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<ApiService> provider;

  public LoginPresenter_Factory(Provider<ApiService> provider) {
    this.provider = provider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(provider);
  }

  public static LoginPresenter_Factory create(Provider<ApiService> provider) {
    return new LoginPresenter_Factory(provider);
  }

  public static LoginPresenter provideInstance(Provider<ApiService> provider) {
    // The constructor does no work; apiService is set only by the injection call that follows.
    LoginPresenter instance = new LoginPresenter();
    // The provider is asked for its value once per created presenter.
    LoginPresenter_MembersInjector.injectApiService(instance, provider.get());
    return instance;
  }
}
