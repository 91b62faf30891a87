/*
 * Writes the course id and type into the activity's package-visible fields, one static method per
 * field.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

/**
 * Sets the course id and type of the learned-course screen.
 */
public final class MyLearnedCourseDetailActivityMembersInjector {

    public static void injectCourseId(MyLearnedCourseDetailActivity instance, int courseId) {
        instance.courseId = courseId;
    }

    public static void injectCourseType(MyLearnedCourseDetailActivity instance, int courseType) {
        instance.courseType = courseType;
    }
}
