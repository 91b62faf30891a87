/*
 * Static setters that write a BaseFragment's injected fields directly, one call per field; they
 * only work from this package, where those fields are visible.
 */
package com.nj.baijiayun.module_common.base;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the fields that the component injects into every BaseFragment.
 */
public final class BaseFragmentInjector {

    @SuppressWarnings("unchecked")
    public static void injectPresenter(BaseFragment instance, BasePresenter presenter) {
        // Overwrites any presenter already set; the fragment keeps the object exactly as passed
        // in.
        instance.mPresenter = presenter;
    }

    public static void injectFragmentInjector(BaseFragment instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}
