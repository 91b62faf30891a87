/*
 * Provides CourseDetailModuleApi builders through javax.inject.Provider, creating a new one on
 * each get call, bound to the stored AppModule instance.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_course.CourseDetailModuleApi;

import javax.inject.Provider;

class CourseDetailBuilderProvider implements Provider<CourseDetailModuleApi.Builder> {
    final AppModule module;
    CourseDetailBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public CourseDetailModuleApi.Builder get() {
        return module.new CourseDetailBuilder();
    }
}
