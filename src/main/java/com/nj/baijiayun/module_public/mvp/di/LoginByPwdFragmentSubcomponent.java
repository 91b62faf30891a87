/*
 * A Dagger Android injector interface for LoginByPwdFragment, with its abstract AndroidInjector
 * Builder.
 */
package com.nj.baijiayun.module_public.mvp.di;

import com.nj.baijiayun.module_public.fragment.LoginByPwdFragment;

import dagger.android.AndroidInjector;

public interface LoginByPwdFragmentSubcomponent extends AndroidInjector<LoginByPwdFragment> {
    abstract class Builder extends AndroidInjector.Builder<LoginByPwdFragment> {

    }

}
