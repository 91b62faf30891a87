/*
 * Dagger factory for a String. It asks its provider for the activity and hands that activity to
 * DemoStrings.provideSecondValue, so every get call runs the whole chain again and rejects a null
 * result.
 */
package com.nj.baijiayun.module_common.demo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the name string by calling DemoStrings.provideSecondValue, which gives "99".
 */
public final class DemoFactory implements Factory<String> {
    /**
     * The provider is asked for the activity on each get, so the value follows whatever activity
     * it currently supplies.
     */
    private final Provider<DemoActivity> activityProvider;

    public DemoFactory(Provider<DemoActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    /**
     * Builds a new factory on every call; nothing is shared.
     */
    public static DemoFactory create(Provider<DemoActivity> activityProvider) {
        return new DemoFactory(activityProvider);
    }

    public static String provideInstance(Provider<DemoActivity> activityProvider) {
        // A new string is looked up each time get is called; nothing is cached.
        return proxyProvideName(activityProvider.get());
    }

    public static String proxyProvideName(DemoActivity instance) {
        // provideSecondValue returns a constant, so this null check never fails as written.
        return Preconditions.checkNotNull(DemoStrings.provideSecondValue(instance), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public String get() {
        return provideInstance(this.activityProvider);
    }
}
