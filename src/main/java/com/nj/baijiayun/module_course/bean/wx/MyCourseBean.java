/*
 * One enrolled course as Gson reads it. The SerializedName annotations map the snake_case keys,
 * and totalPeriods feeds the lesson count in the course row.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * 我的课程中的一门课
 */
public class MyCourseBean {
    @SerializedName("course_id")
    private int courseId;
    private String title;
    @SerializedName("course_type")
    private int courseType;
    @SerializedName("total_periods")
    private int totalPeriods;

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getTotalPeriods() {
        return totalPeriods;
    }
}
