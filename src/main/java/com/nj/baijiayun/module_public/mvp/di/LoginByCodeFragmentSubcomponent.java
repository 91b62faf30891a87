/*
 * A Dagger Android injector for LoginByCodeFragment, with an abstract Builder for creating the
 * subcomponent.
 */
package com.nj.baijiayun.module_public.mvp.di;

import com.nj.baijiayun.module_public.fragment.LoginByCodeFragment;

import dagger.android.AndroidInjector;

public interface LoginByCodeFragmentSubcomponent extends AndroidInjector<LoginByCodeFragment> {
    abstract class Builder extends AndroidInjector.Builder<LoginByCodeFragment> {

    }

}
