package com.nj.baijiayun.module_course.adapter.my_course;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.adapter.outline_holder.SectionHolder;

/**
 * 已学课程详情中的课节行，与大纲中相同
 */
public class MyLearnedCourseSectionHolder extends SectionHolder {

    public MyLearnedCourseSectionHolder(ViewGroup parent) {
        super(parent);
    }
}
