/*
 * The multi-type adapter asks getViewType first for an item; onCreateHolder then receives one of
 * the types that getViewType returned.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Maps items to view types and builds holders for those types.
 */
public interface ItemTypeFactory {
    int getViewType(Object obj);

    RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int i);
}
