/*
 * Gives CourseModuleApi and its Builder a second name that adds no members of its own.
 */
package com.nj.baijiayun.module_course;

/**
 * The app component's name for CourseModuleApi, the injector of LearnCalendarActivity.
 */
public interface LearnCalendarActivitySubcomponent extends CourseModuleApi {

    abstract class Builder extends CourseModuleApi.Builder {
    }
}
