/*
 * Pairs the course filter's type list with its category list. Only getters exist, so code outside
 * the class cannot set either list.
 */
package com.nj.baijiayun.module_main.bean;

import com.nj.baijiayun.module_public.bean.PublicAttrClassifyBean;

import java.util.List;

/**
 * The course filter's choices: course types and course categories.
 */
public class CourseClassifyWrapperBean {
    private List<CourseTypeBean> type;
    private List<PublicAttrClassifyBean> classify;

    public List<CourseTypeBean> getType() {
        return type;
    }

    public List<PublicAttrClassifyBean> getClassify() {
        return classify;
    }
}
