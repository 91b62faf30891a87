/*
 * A Dagger members injector that fills the package-private apiService field of a
 * LoginByCodePresenter. It asks the provider for an ApiService on each injectMembers call, and
 * injectApiService can also set a given instance directly.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginByCodePresenter_MembersInjector implements MembersInjector<LoginByCodePresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public LoginByCodePresenter_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(LoginByCodePresenter instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(LoginByCodePresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
