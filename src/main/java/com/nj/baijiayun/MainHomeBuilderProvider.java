/*
 * Supplies MainHomeModuleApi builders as inner instances of an AppModule.MainComponent rather than
 * of AppModule itself, with each get call making a new one.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_main.mvp.di.MainHomeModuleApi;

import javax.inject.Provider;

class MainHomeBuilderProvider implements Provider<MainHomeModuleApi.Builder> {
    final AppModule.MainComponent component;
    MainHomeBuilderProvider(AppModule.MainComponent component){
        this.component = component;
    }
    @Override
    public MainHomeModuleApi.Builder get() {
        return component.new MainHomeBuilder();
    }
}
