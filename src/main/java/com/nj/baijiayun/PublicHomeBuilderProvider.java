/*
 * Supplies a LoginByPwdFragmentSubcomponent.Builder on each get call, each one a new inner
 * instance of the AppModule.PublicComponent given to the constructor rather than of AppModule.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_public.mvp.di.LoginByPwdFragmentSubcomponent;

import javax.inject.Provider;

class PublicHomeBuilderProvider implements Provider<LoginByPwdFragmentSubcomponent.Builder> {
    final AppModule.PublicComponent component;
    PublicHomeBuilderProvider(AppModule.PublicComponent component){
        this.component = component;
    }
    @Override
    public LoginByPwdFragmentSubcomponent.Builder get() {
        return component.new LoginByPwdFragmentBuilder();
    }
}
