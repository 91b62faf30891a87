/*
 * Adapts one MyLearnedDetailWrapperBean.Course to CoursePlayInfo. Every getter reads the wrapped
 * course at call time, so later changes to that course show through; getExtra always returns null.
 */
package com.nj.baijiayun.module_course.videoplay;

import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;
import com.nj.baijiayun.module_public.helper.videoplay.CoursePlayInfo;

/**
 * 学习详情返回的课程对象
 */
final class LearnedCourseVideoInfo implements CoursePlayInfo {


    /**
     * The course is not null-checked; a null course makes every getter except getExtra throw a
     * NullPointerException.
     */
    final MyLearnedDetailWrapperBean.Course course;

    LearnedCourseVideoInfo(MyLearnedDetailWrapperBean.Course course) {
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
        return String.valueOf(course.getCourseId());
    }

    @Override
    public String getExtra() {
        return null;
    }
}
