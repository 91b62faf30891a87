/*
 * A Dagger members injector that sets the package-private apiService field of a LoginPresenter. It
 * takes an ApiService from the provider on each injectMembers call, and injectApiService can also
 * set one directly.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public LoginPresenter_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(LoginPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
