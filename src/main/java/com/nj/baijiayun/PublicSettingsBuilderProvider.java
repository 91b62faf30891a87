/*
 * Supplies a new PublicSettingsModuleApi.Builder on every get call, and each builder is an inner
 * instance tied to the AppModule passed at construction.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_public.PublicSettingsModuleApi;

import javax.inject.Provider;

class PublicSettingsBuilderProvider implements Provider<PublicSettingsModuleApi.Builder> {
    final AppModule module;
    PublicSettingsBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public PublicSettingsModuleApi.Builder get() {
        return module.new PublicSettingsBuilder();
    }
}
