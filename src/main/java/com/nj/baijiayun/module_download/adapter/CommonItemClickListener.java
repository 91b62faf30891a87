/*
 * Forwards a row click from a CommonAdapter to that adapter's onItemClickListener, passing the
 * position, the view and the item at that position in its data list.
 */
package com.nj.baijiayun.module_download.adapter;

import android.view.View;

class CommonItemClickListener extends CommonAdapter.ItemClickListener {
    final CommonAdapter adapter;

    CommonItemClickListener(CommonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, View v) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(position, v, adapter.data.get(position));
        }
    }
}
