/*
 * Default click handler for an adapter: forwards item clicks and long clicks to the adapter's
 * registered listeners, adding the item found at the clicked position.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.view.View;

class DefaultItemClickHandler extends BaseRecyclerAdapter.ItemClickHandler {
    final BaseRecyclerAdapter adapter;

    DefaultItemClickHandler(BaseRecyclerAdapter baseRecyclerAdapter) {
        this.adapter = baseRecyclerAdapter;
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, int i, View view) {
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        // The listener is optional; with none registered the click is dropped. The item is fetched
        // with the same position i passed to the listener.
        if (baseRecyclerAdapter.onItemClickListener != null) {
            baseRecyclerAdapter.onItemClickListener.onItemClick(baseViewHolder, i, view, baseRecyclerAdapter.getItem(i));
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder baseViewHolder, int i, View view) {
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        // Same null check as onItemClick, so a missing long-click listener drops the event.
        if (baseRecyclerAdapter.onItemLongClickListener != null) {
            baseRecyclerAdapter.onItemLongClickListener.onItemLongClick(baseViewHolder, i, view, baseRecyclerAdapter.getItem(i));
        }
    }
}
