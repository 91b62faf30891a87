/*
 * Binds a course file into a course_item_outline_datum row by showing its title in tv_title.
 */
package com.nj.baijiayun.module_course.adapter.outline_holder;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.DatumBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * 大纲中的资料行
 */
public class DatumHolder extends BaseViewHolder<DatumBean> {

    public DatumHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_outline_datum;
    }

    @Override
    public void bindData(DatumBean bean, int position, BaseRecyclerAdapter adapter) {
        // Only the title is bound; the file's id and num are not read here.
        setText(R.id.tv_title, bean.getTitle());
    }
}
