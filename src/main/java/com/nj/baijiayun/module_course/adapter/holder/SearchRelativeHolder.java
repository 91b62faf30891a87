/*
 * Binds one search term into a course_item_search_relative row by writing the string into
 * tv_title. The position and adapter arguments are not used.
 */
package com.nj.baijiayun.module_course.adapter.holder;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * 搜索页的一条搜索词(历史)
 */
public class SearchRelativeHolder extends BaseViewHolder<String> {

    public SearchRelativeHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_search_relative;
    }

    @Override
    public void bindData(String bean, int position, BaseRecyclerAdapter adapter) {
        // The string is shown exactly as given; it is neither trimmed nor checked here.
        setText(R.id.tv_title, bean);
    }
}
