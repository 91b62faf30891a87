/*
 * Shows a top entrance's title in main_item_user, the row layout the user centre also uses, and
 * opens the bound item when its row is tapped.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * An entrance of the home page's top row: its title; a click opens it.
 */
public class HomeTopEntranceHolder extends BaseViewHolder<HomeTopEntranceItem> {

    public HomeTopEntranceHolder(ViewGroup parent) {
        super(parent);
        setNeedClickRootItemViewInHolder(true);
        // The item is looked up at tap time rather than held by the holder.
        getConvertView().setOnClickListener(v -> ((HomeTopEntranceItem) getClickModel()).open());
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_user;
    }

    @Override
    public void bindData(HomeTopEntranceItem bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, bean.getTitle());
    }
}
