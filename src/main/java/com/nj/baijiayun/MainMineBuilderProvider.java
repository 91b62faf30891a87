/*
 * Supplies MainMineModuleApi builders as inner instances of the held AppModule.MainComponent
 * rather than of AppModule, creating a new builder on each get call.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_main.mvp.di.MainMineModuleApi;

import javax.inject.Provider;

class MainMineBuilderProvider implements Provider<MainMineModuleApi.Builder> {
    final AppModule.MainComponent component;
    MainMineBuilderProvider(AppModule.MainComponent component){
        this.component = component;
    }
    @Override
    public MainMineModuleApi.Builder get() {
        return component.new MainMineBuilder();
    }
}
