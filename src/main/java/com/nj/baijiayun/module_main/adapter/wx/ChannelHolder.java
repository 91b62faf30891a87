/*
 * Row holder for a channel section title, whose "more" area appears only for course-type channels
 * and then opens that channel's course list.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

public class ChannelHolder extends BaseViewHolder<ChannelInfoBean> {
    public ChannelHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_channel;
    }

    @Override
    public void bindData(ChannelInfoBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, bean.getName());
        RelativeLayout view = (RelativeLayout) getView(R.id.more_layout);
        // Each bind attaches a fresh listener, so a recycled row does not keep the previous
        // channel; for other channels GONE removes the area from the layout.
        if (bean.isCourseType()) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new ChannelClickListener(this, bean));
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
