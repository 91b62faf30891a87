/*
 * Dagger factory that asks its provider for a Retrofit on each get and builds an ApiService from
 * it through ApiServiceModule.
 */
package com.nj.baijiayun.module_public.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the ApiService on the Retrofit its provider hands out.
 */
public final class ApiServiceFactory implements Factory<ApiService> {
    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Static shorthand for the constructor.
     */
    public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(retrofitProvider);
    }

    @Override
    public ApiService get() {
        // checkNotNull throws a NullPointerException with this message if provideApiService
        // returns null.
        return Preconditions.checkNotNull(ApiServiceModule.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
