/*
 * Supplies a fresh PublicModuleApi.Builder on each get call, created as an inner instance bound to
 * the held AppModule.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_public.PublicModuleApi;

import javax.inject.Provider;

class PublicBuilderProvider implements Provider<PublicModuleApi.Builder> {
    final AppModule module;
    PublicBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public PublicModuleApi.Builder get() {
        return module.new PublicBuilder();
    }
}
