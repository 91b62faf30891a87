/*
 * Provides a new PublicLiveModuleApi.Builder per get call, created as an inner object of the
 * AppModule stored at construction.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_public.PublicLiveModuleApi;

import javax.inject.Provider;

class PublicLiveBuilderProvider implements Provider<PublicLiveModuleApi.Builder> {
    final AppModule module;
    PublicLiveBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public PublicLiveModuleApi.Builder get() {
        return module.new PublicLiveBuilder();
    }
}
