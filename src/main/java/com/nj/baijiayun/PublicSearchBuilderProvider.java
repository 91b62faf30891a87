/*
 * Supplies PublicSearchModuleApi builders through javax.inject.Provider, creating a new one on
 * each get call, bound to the stored AppModule instance.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_public.PublicSearchModuleApi;

import javax.inject.Provider;

class PublicSearchBuilderProvider implements Provider<PublicSearchModuleApi.Builder> {
    final AppModule module;
    PublicSearchBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public PublicSearchModuleApi.Builder get() {
        return module.new PublicSearchBuilder();
    }
}
