/*
 * Supplies a new MainActivityInjector.Builder on every get call, built as an inner instance of the
 * AppModule passed at construction.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_main.MainActivityInjector;

import javax.inject.Provider;

class MainBuilderProvider implements Provider<MainActivityInjector.Builder> {
    final AppModule module;
    MainBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public MainActivityInjector.Builder get() {
        return module.new MainBuilder();
    }
}
