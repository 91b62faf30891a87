/*
 * Provides a new CourseListModuleApi.Builder per get call, created as an inner object of the
 * AppModule given to the constructor.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_course.CourseListModuleApi;

import javax.inject.Provider;

class CourseListBuilderProvider implements Provider<CourseListModuleApi.Builder> {
    final AppModule module;
    CourseListBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public CourseListModuleApi.Builder get() {
        return module.new CourseListBuilder();
    }
}
