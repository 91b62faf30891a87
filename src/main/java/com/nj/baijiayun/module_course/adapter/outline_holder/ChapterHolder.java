/*
 * Binds a chapter into a course_item_outline_chapter row by showing its title in tv_title. The
 * lessons that follow it in the outline list are bound by other holders.
 */
package com.nj.baijiayun.module_course.adapter.outline_holder;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * 大纲中的章节标题行，其课节紧随其后
 */
public class ChapterHolder extends BaseViewHolder<ChapterBean> {

    public ChapterHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_outline_chapter;
    }

    @Override
    public void bindData(ChapterBean bean, int position, BaseRecyclerAdapter adapter) {
        // Only the title is bound; the chapter's id and child lessons are not read here.
        setText(R.id.tv_title, bean.getTitle());
    }
}
