/*
 * A lesson read from JSON. SectionHolder shows its title and status, and playSection uses its id
 * and courseType to open the matching player.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * 课节：大纲中可播放的一节课
 */
public class SectionBean {
    private int id;
    @SerializedName("periods_title")
    private String periodsTitle;
    @SerializedName("course_type")
    private int courseType;
    /**
     * 大纲状态：1 未开始，2 直播中，3 暂无回放，4 回放
     */
    private int status;

    public int getId() {
        return id;
    }

    /**
     * The setters let a lesson be built or altered in code; status and courseType have getters
     * only.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPeriodsTitle() {
        return periodsTitle;
    }

    public void setPeriodsTitle(String periodsTitle) {
        this.periodsTitle = periodsTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getStatus() {
        return status;
    }
}
