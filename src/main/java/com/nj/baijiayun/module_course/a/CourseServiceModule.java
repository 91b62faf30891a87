package com.nj.baijiayun.module_course.a;

import n.G;

public class CourseServiceModule {

    /**
     * Returns whatever a on the given G yields for the CourseApi interface class.
     */
    static CourseApi provideCourseApi(G retrofit) {
        return retrofit.a(CourseApi.class);
    }
}
