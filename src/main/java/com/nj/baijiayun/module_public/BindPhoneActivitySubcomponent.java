/*
 * Dagger-android subcomponent whose empty Builder inherits everything from AndroidInjector.Builder
 * and creates the injector that fills BindPhoneActivity's fields.
 */
package com.nj.baijiayun.module_public;

import com.nj.baijiayun.module_public.ui.BindPhoneActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger-android subcomponent that injects BindPhoneActivity.
 */
public interface BindPhoneActivitySubcomponent extends AndroidInjector<BindPhoneActivity> {
    abstract class Builder extends AndroidInjector.Builder<BindPhoneActivity> {

    }

}
