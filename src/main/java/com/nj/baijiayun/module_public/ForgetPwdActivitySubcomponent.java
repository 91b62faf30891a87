/*
 * Dagger-android subcomponent whose empty Builder inherits everything from AndroidInjector.Builder
 * and creates the injector that fills ForgetPwdActivity's fields.
 */
package com.nj.baijiayun.module_public;

import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger-android subcomponent that injects ForgetPwdActivity.
 */
public interface ForgetPwdActivitySubcomponent extends AndroidInjector<ForgetPwdActivity> {
    abstract class Builder extends AndroidInjector.Builder<ForgetPwdActivity> {

    }

}
