/*
 * Dagger AndroidInjector contract for MainActivity; its nested Builder produces the injector
 * instance.
 */
package com.nj.baijiayun.module_main;

import dagger.android.AndroidInjector;

public interface MainActivityInjector extends AndroidInjector<MainActivity> {
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
}
