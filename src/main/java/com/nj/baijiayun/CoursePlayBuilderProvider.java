/*
 * Supplies CoursePlayModuleApi builders on demand, with each get call creating a new inner
 * instance of the stored AppModule.
 */
package com.nj.baijiayun;

import com.nj.baijiayun.module_course.CoursePlayModuleApi;

import javax.inject.Provider;

class CoursePlayBuilderProvider implements Provider<CoursePlayModuleApi.Builder> {
    final AppModule module;
    CoursePlayBuilderProvider(AppModule module){
        this.module = module;
    }
    @Override
    public CoursePlayModuleApi.Builder get() {
        return module.new CoursePlayBuilder();
    }
}
