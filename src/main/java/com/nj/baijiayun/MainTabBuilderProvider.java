/*
 * Supplies MainTabModuleApi builders, making a new one on each get call as an inner instance of
 * the stored AppModule.MainComponent, not of AppModule.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_main.mvp.di.MainTabModuleApi;

import javax.inject.Provider;

class MainTabBuilderProvider implements Provider<MainTabModuleApi.Builder> {
    final AppModule.MainComponent component;
    MainTabBuilderProvider(AppModule.MainComponent component){
        this.component = component;
    }
    @Override
    public MainTabModuleApi.Builder get() {
        return component.new MainTabBuilder();
    }
}
