package com.nj.baijiayun.module_course.api;

import retrofit2.Retrofit;

public class CourseServiceModule {

    /**
     * Returns what create on the given Retrofit yields for the CourseApi interface class.
     */
    public static CourseApi provideCourseApi(Retrofit retrofit) {
        return retrofit.create(CourseApi.class);
    }
}
