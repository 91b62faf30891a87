/*
 * Shows one sub-course of a system course by its title. It reuses the chapter row layout, so
 * sub-courses look like chapter headings in the outline.
 */
package com.nj.baijiayun.module_course.adapter.outline_holder;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * 体系课大纲中的一门子课程
 */
public class SystemOutLineholder extends BaseViewHolder<PublicCourseBean> {

    public SystemOutLineholder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_outline_chapter;
    }

    @Override
    public void bindData(PublicCourseBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, bean.getTitle());
    }
}
