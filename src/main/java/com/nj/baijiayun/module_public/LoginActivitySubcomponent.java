/*
 * Dagger-android subcomponent whose empty Builder, inherited from AndroidInjector.Builder, creates
 * the injector that fills LoginActivity's fields.
 */
package com.nj.baijiayun.module_public;

import com.nj.baijiayun.module_public.ui.LoginActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger-android subcomponent that injects LoginActivity.
 */
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {

    }

}
