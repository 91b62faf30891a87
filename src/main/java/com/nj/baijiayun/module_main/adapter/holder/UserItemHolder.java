/*
 * Binds a user centre entry's title into its row layout. A tap anywhere in the row calls open on
 * the bean currently bound.
 */
package com.nj.baijiayun.module_main.adapter.holder;

import android.view.ViewGroup;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.UserItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * A user centre row: its title; a click opens its entry.
 */
public class UserItemHolder extends BaseViewHolder<UserItemBean> {

    public UserItemHolder(ViewGroup parent) {
        super(parent);
        setNeedClickRootItemViewInHolder(true);
        // The bean is fetched through getClickModel at tap time, not captured when the holder is
        // built.
        getConvertView().setOnClickListener(v -> ((UserItemBean) getClickModel()).open());
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_user;
    }

    @Override
    public void bindData(UserItemBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, bean.getTitle());
    }
}
