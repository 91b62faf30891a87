/*
 * Field setters that dagger uses to inject BaseAppActivity: the presenter, and the fragment
 * injector that BaseFragment later reads in onAttach. They live in this package because
 * fragmentInjector is package-private.
 */
package com.nj.baijiayun.module_common.base;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the fields that the component injects into every BaseAppActivity.
 */
public final class BaseActivityInjector {

    @SuppressWarnings("unchecked")
    public static void injectPresenter(BaseAppActivity instance, BasePresenter presenter) {
        // The presenter type is raw, so any presenter is accepted. The activity's P is not checked
        // here.
        instance.mPresenter = presenter;
    }

    public static void injectFragmentInjector(BaseAppActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}
