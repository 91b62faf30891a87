/*
 * Dagger factory for DemoPresenter. It builds a new presenter on every get(), using the two String
 * providers in order.
 */
package com.nj.baijiayun.module_common.demo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DemoPresenterFactory implements Factory<DemoPresenter> {
    private final Provider<String> firstProvider;
    private final Provider<String> secondProvider;

    public DemoPresenterFactory(Provider<String> firstProvider, Provider<String> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static DemoPresenterFactory create(Provider<String> firstProvider, Provider<String> secondProvider) {
        return new DemoPresenterFactory(firstProvider, secondProvider);
    }

    public static DemoPresenter provideInstance(Provider<String> firstProvider, Provider<String> secondProvider) {
        // The first provider's value becomes the tag and the second the name, so swapping the
        // providers reverses the logged text.
        return new DemoPresenter(firstProvider.get(), secondProvider.get());
    }

    @Override // javax.inject.Provider
    public DemoPresenter get() {
        return provideInstance(this.firstProvider, this.secondProvider);
    }
}
