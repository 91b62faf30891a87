/*
 * Wraps the enrolled-course list read from JSON.
 */
package com.nj.baijiayun.module_course.bean.wx;

import java.util.List;

/**
 * 我的课程列表
 */
public class MyCourseWrapperBean {
    private List<MyCourseBean> list;

    public List<MyCourseBean> getList() {
        return list;
    }
}
