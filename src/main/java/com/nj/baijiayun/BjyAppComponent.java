/*
 * Declares a Singleton-scoped Dagger injector for BjyApp, with a nested builder that takes an
 * Application and returns the component.
 */
package com.nj.baijiayun;

import android.app.Application;

import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
public interface BjyAppComponent extends AndroidInjector<BjyApp> {
    interface Builder {
        Builder application(Application application);

        BjyAppComponent build();

    }
}
