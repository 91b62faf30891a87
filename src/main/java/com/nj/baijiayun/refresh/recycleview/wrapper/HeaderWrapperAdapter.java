/*
 * Wraps another adapter and places a list of header views before its rows. Positions below the
 * header count are headers. Every later position is shifted down by that count and handed to the
 * inner adapter for its view type, holder and binding. Any change the inner adapter reports is
 * passed on as a full data-set change.
 */
package com.nj.baijiayun.refresh.recycleview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of an inner adapter.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header 0 gets view type 100000 and header 2 gets 100002. The inner adapter's own types must
     * stay below this base, or they are taken for headers.
     */
    private static final int HEADER_TYPE_BASE = 100000;
    private final List<View> headers = new ArrayList<>();
    private RecyclerView.Adapter innerAdapter;

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // Every range event turns into a full refresh. Passing it on precisely would need the
        // header offset added to each inner position.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Each header gets its own view type, so each header view gets its own holder. With a
            // shared type, one header's holder could be reused for another header.
            return HEADER_TYPE_BASE + position;
        }
        return innerAdapter.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type at or above the base that doesn't match a header index falls through to the inner
        // adapter.
        if (viewType >= HEADER_TYPE_BASE && viewType - HEADER_TYPE_BASE < headers.size()) {
            // The stored header view becomes the holder's itemView directly. Headers are never
            // bound.
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE_BASE)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With two headers, position 5 binds inner item 3.
        if (position >= headers.size()) {
            innerAdapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        // An unset inner adapter counts as zero rows, so headers alone can be shown before
        // setInnerAdapter is called.
        return headers.size() + (innerAdapter == null ? 0 : innerAdapter.getItemCount());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passes the attach on, so inner adapters that keep their RecyclerView, such as
        // BaseRecyclerAdapter, still receive it.
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }
}
