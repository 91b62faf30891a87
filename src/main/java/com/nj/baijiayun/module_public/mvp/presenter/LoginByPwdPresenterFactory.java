/*
 * Dagger factory for the password-login presenter, declared for LoginByPwdPresenter but returning
 * a LoginPresenter, which the covariant get() override requires to be a subtype of it. Each call
 * constructs a new presenter and then field-injects apiService through
 * LoginPresenter_MembersInjector, so no instance is cached and presenters share nothing except
 * what the provider itself returns.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.login.LoginPresenter;
import com.nj.baijiayun.module_public.login.LoginPresenter_MembersInjector;
import com.nj.baijiayun.module_public.mvp.contract.LoginByPwdPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a LoginPresenter and then sets its ApiService field.
 */
public final class LoginByPwdPresenterFactory implements Factory<LoginByPwdPresenter> {
  private final Provider<ApiService> provider;

  public LoginByPwdPresenterFactory(Provider<ApiService> provider) {
    this.provider = provider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(provider);
  }

  public static LoginByPwdPresenterFactory create(Provider<ApiService> provider) {
    return new LoginByPwdPresenterFactory(provider);
  }

  public static LoginPresenter provideInstance(Provider<ApiService> provider) {
    // The constructor does no work; apiService is set only by the injection call that follows.
    LoginPresenter instance = new LoginPresenter();
    // The provider is asked for its value once per created presenter.
    LoginPresenter_MembersInjector.injectApiService(instance, provider.get());
    return instance;
  }
}
