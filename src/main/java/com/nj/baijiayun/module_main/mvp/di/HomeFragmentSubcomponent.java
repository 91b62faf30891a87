/*
 * Dagger-android subcomponent whose empty Builder creates the injector that fills HomeFragment's
 * fields.
 */
package com.nj.baijiayun.module_main.mvp.di;

import com.nj.baijiayun.module_main.ui.HomeFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of HomeFragment.
 */
public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
    }
}
