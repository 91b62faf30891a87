/*
 * Dagger-style factory for MainApi. get() goes through provideInstance, which fetches a Retrofit,
 * then through proxyProvide, which calls ApiModule.provideMainApi and rejects a null result. The
 * static methods build the API without a factory instance.
 */
package com.nj.baijiayun.module_main.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for MainApi; each get() asks the provider for a Retrofit and builds a fresh proxy, so
 * nothing is cached here.
 */
public final class MainApiFactory implements Factory<MainApi> {
  private final Provider<Retrofit> retrofitProvider;

  public MainApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Same as the constructor, offered as a static entry point.
   */
  public static MainApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new MainApiFactory(retrofitProvider);
  }

  /**
   * Resolves the Retrofit from the provider at call time, not at construction.
   */
  public static MainApi provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvide(retrofitProvider.get());
  }

  /**
   * Throws if the module returns null, since the providing method is not marked nullable.
   */
  public static MainApi proxyProvide(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideMainApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MainApi get() {
    return provideInstance(retrofitProvider);
  }
}
