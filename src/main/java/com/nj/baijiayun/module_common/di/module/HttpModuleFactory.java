package com.nj.baijiayun.module_common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import n.G;

/**
 * This factory has no state, so one shared instance serves all callers.
 */
public final class NetworkClientFactory implements Factory<G> {
    private static final NetworkClientFactory INSTANCE = new NetworkClientFactory();

    public static NetworkClientFactory create() {
        return INSTANCE;
    }

    public static G provideInstance() {
        return proxyProvideClient();
    }

    public static G proxyProvideClient() {
        // A null client fails right away here instead of being injected.
        return Preconditions.checkNotNull(NetworkModule.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public G get() {
        return provideInstance();
    }
}
