/*
 * Adapts a PublicCourseBean to CoursePlayInfo by reading title, type and id from the wrapped bean
 * on each call; getExtra always returns null.
 */
package com.nj.baijiayun.module_course.videoplay;

import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.helper.videoplay.CoursePlayInfo;

/**
 * PublicCourseBean 对应的课程对象
 */
final class PublicCourseVideoInfo implements CoursePlayInfo {


    final PublicCourseBean course;

    PublicCourseVideoInfo(PublicCourseBean course) {
        this.course = course;
    }

    @Override
    public String getTitle() {
        return course.getTitle();
    }

    @Override
    public int getCourseType() {
        return course.getCourseType();
    }

    @Override
    public String getCourseId() {
        // Unlike the learned-course adapter, the id comes from getId and is turned into text with
        // String.valueOf.
        return String.valueOf(course.getId());
    }

    @Override
    public String getExtra() {
        return null;
    }
}
