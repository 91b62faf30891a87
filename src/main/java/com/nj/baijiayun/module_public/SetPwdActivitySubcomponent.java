/*
 * Dagger-android subcomponent whose empty Builder, inherited from AndroidInjector.Builder, creates
 * the injector that fills SetPwdActivity's fields.
 */
package com.nj.baijiayun.module_public;

import com.nj.baijiayun.module_public.ui.SetPwdActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger-android subcomponent that injects SetPwdActivity.
 */
public interface SetPwdActivitySubcomponent extends AndroidInjector<SetPwdActivity> {
    abstract class Builder extends AndroidInjector.Builder<SetPwdActivity> {

    }

}
