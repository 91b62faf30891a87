/*
 * Dagger subcomponent that injects a DemoActivity.
 */
package com.nj.baijiayun.module_common.demo;

import dagger.android.AndroidInjector;

/**
 * Injector of DemoActivity.
 */
public interface DemoActivitySubcomponent extends AndroidInjector<DemoActivity> {
    /**
     * Dagger generates this builder's implementation, which takes the activity instance before
     * building.
     */
    abstract class Builder extends AndroidInjector.Builder<DemoActivity> {
    }
}
