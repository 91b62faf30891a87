/*
 * Reuses ChapterHolder unchanged, so learned-course chapter rows get a holder type of their own.
 */
package com.nj.baijiayun.module_course.adapter.my_course;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.adapter.outline_holder.ChapterHolder;

/**
 * 已学课程详情中的章节行，与大纲中相同
 */
public class MyLearnedCourseChapterHolder extends ChapterHolder {

    public MyLearnedCourseChapterHolder(ViewGroup parent) {
        super(parent);
    }
}
