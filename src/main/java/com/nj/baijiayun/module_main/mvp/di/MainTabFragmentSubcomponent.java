/*
 * Dagger-android subcomponent whose empty Builder creates the injector that fills
 * MainTabFragment's injected fields.
 */
package com.nj.baijiayun.module_main.mvp.di;

import com.nj.baijiayun.module_main.fragment.MainTabFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of MainTabFragment.
 */
public interface MainTabFragmentSubcomponent extends AndroidInjector<MainTabFragment> {
    abstract class Builder extends AndroidInjector.Builder<MainTabFragment> {
    }
}
