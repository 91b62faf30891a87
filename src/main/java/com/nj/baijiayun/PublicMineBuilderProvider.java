/*
 * Supplies a LoginByCodeFragmentSubcomponent.Builder on each get call, each one a new inner
 * instance of the AppModule.PublicComponent given to the constructor rather than of AppModule.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_public.mvp.di.LoginByCodeFragmentSubcomponent;

import javax.inject.Provider;

class PublicMineBuilderProvider implements Provider<LoginByCodeFragmentSubcomponent.Builder> {
    final AppModule.PublicComponent component;
    PublicMineBuilderProvider(AppModule.PublicComponent component){
        this.component = component;
    }
    @Override
    public LoginByCodeFragmentSubcomponent.Builder get() {
        return component.new LoginByCodeFragmentBuilder();
    }
}
