/*
 * One home channel as decoded by Gson. channelInfo maps through its serialized name
 * "channel_info", while course and teacher use their field names. Either list stays null when the
 * response omits it.
 */
package com.nj.baijiayun.module_main.bean.wx;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;

import java.util.List;

/**
 * One home channel: its heading and its courses or teachers.
 */
public class HomeDataWrapperBean {
    @SerializedName("channel_info")
    private ChannelInfoBean channelInfo;
    private List<PublicCourseBean> course;
    private List<PublicTeacherBean> teacher;

    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public List<PublicCourseBean> getCourse() {
        return course;
    }

    public List<PublicTeacherBean> getTeacher() {
        return teacher;
    }
}
