/*
 * Binds one enrolled course into a course_item_my_course row, showing its title and its lesson
 * count.
 */
package com.nj.baijiayun.module_course.adapter.my_course;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * 我的课程中的一门课
 */
public class MyLearnedCourseHolder extends BaseViewHolder<MyCourseBean> {

    public MyLearnedCourseHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_my_course;
    }

    @Override
    public void bindData(MyCourseBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, bean.getTitle());
        // The total lesson count fills the placeholder in course_periods_format; a count of 12
        // gives that string with 12 put in.
        setText(R.id.tv_desc, getContext().getString(R.string.course_periods_format, bean.getTotalPeriods()));
    }
}
