/*
 * Supplies a fresh CourseModuleApi.Builder on each get call, created as an inner instance bound to
 * the held AppModule.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_course.CourseModuleApi;

import javax.inject.Provider;

class CourseBuilderProvider implements Provider<CourseModuleApi.Builder> {
    final AppModule module;
    CourseBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public CourseModuleApi.Builder get() {
        return module.new CourseBuilder();
    }
}
