/*
 * Dagger factory that supplies a String from DemoStrings.provideFirstValue, using a DemoActivity
 * taken from the given provider.
 */
package com.nj.baijiayun.module_common.demo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DemoCodeFactory implements Factory<String> {
    private final Provider<DemoActivity> activityProvider;

    public DemoCodeFactory(Provider<DemoActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static DemoCodeFactory create(Provider<DemoActivity> activityProvider) {
        return new DemoCodeFactory(activityProvider);
    }

    /**
     * Fetches a fresh activity from the provider on every call.
     */
    public static String provideInstance(Provider<DemoActivity> activityProvider) {
        return proxyProvideCode(activityProvider.get());
    }

    public static String proxyProvideCode(DemoActivity instance) {
        // Throws a NullPointerException with this message if the value is null; the value shown
        // here is a fixed non-null literal.
        return Preconditions.checkNotNull(DemoStrings.provideFirstValue(instance), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public String get() {
        return provideInstance(this.activityProvider);
    }
}
