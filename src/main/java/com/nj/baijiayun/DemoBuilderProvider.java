/*
 * Supplies a fresh DemoModuleApi.Builder on each get call, created as an inner instance bound to
 * the held AppModule.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_common.demo.DemoModuleApi;

import javax.inject.Provider;

class DemoBuilderProvider implements Provider<DemoModuleApi.Builder> {
    final AppModule module;
    DemoBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public DemoModuleApi.Builder get() {
        return module.new DemoBuilder();
    }
}
