/*
 * Turns a holder's adapter position into an index into the inner adapter's items. It subtracts the
 * header count when the list uses HeaderWrapperAdapter.
 */
package com.nj.baijiayun.refresh.recycleview.util;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.refresh.recycleview.wrapper.HeaderWrapperAdapter;

/**
 * A row's position in its own adapter, with the header rows of a HeaderWrapperAdapter left out.
 */
public class PositionHelper {

    public static int getPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // NO_POSITION (-1) is not checked. With two headers it becomes -3, so callers must treat
        // any negative result as no position.
        int position = holder.getAdapterPosition();
        if (recyclerView != null && recyclerView.getAdapter() instanceof HeaderWrapperAdapter) {
            position -= ((HeaderWrapperAdapter) recyclerView.getAdapter()).getHeadersCount();
        }
        return position;
    }
}
