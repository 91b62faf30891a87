/*
 * Supplies a new CourseCatalogModuleApi.Builder on every get call, and each builder is an inner
 * instance tied to the AppModule passed at construction.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_course.CourseCatalogModuleApi;

import javax.inject.Provider;

class CourseCatalogBuilderProvider implements Provider<CourseCatalogModuleApi.Builder> {
    final AppModule module;
    CourseCatalogBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public CourseCatalogModuleApi.Builder get() {
        return module.new CourseCatalogBuilder();
    }
}
