/*
 * Read-only view of a course's title, type, id and extra string.
 */
package com.nj.baijiayun.module_public.helper.videoplay;

/**
 * The course a played lesson belongs to.
 */
public interface CoursePlayInfo {

    String getTitle();

    int getCourseType();

    String getCourseId();

    String getExtra();
}
