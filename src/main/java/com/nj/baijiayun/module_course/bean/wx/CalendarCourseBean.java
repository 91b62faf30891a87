/*
 * Holds one class on a day of the learning calendar as Gson reads it from JSON. The SerializedName
 * annotations map the snake_case keys to camelCase fields; title is matched by its own name.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * 学习日历中某天的一节课
 */
public class CalendarCourseBean {
    @SerializedName("course_id")
    private int courseId;
    @SerializedName("course_type")
    private int courseType;
    private String title;
    @SerializedName("periods_title")
    private String periodsTitle;
    @SerializedName("start_time")
    private String startTime;

    public int getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getTitle() {
        return title;
    }

    public String getPeriodsTitle() {
        return periodsTitle;
    }

    public String getStartTime() {
        // Kept as the raw string from the JSON; no date parsing happens here.
        return startTime;
    }
}
