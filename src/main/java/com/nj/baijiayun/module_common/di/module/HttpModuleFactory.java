/*
 * Dagger factory that hands out the Retrofit instance from NetworkModule.provideClient. get,
 * provideInstance and proxyProvideClient all lead to that one call, which is made again on every
 * get.
 */
package com.nj.baijiayun.module_common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * This factory has no state, so one shared instance serves all callers.
 */
public final class HttpModuleFactory implements Factory<Retrofit> {
    private static final HttpModuleFactory INSTANCE = new HttpModuleFactory();

    /**
     * Every caller gets the same factory object; whether they also get the same Retrofit depends
     * on provideClient.
     */
    public static HttpModuleFactory create() {
        return INSTANCE;
    }

    public static Retrofit provideInstance() {
        return proxyProvideClient();
    }

    public static Retrofit proxyProvideClient() {
        // A null client fails right away here instead of being injected.
        return Preconditions.checkNotNull(NetworkModule.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        return provideInstance();
    }
}
