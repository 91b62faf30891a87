/*
 * Holds a list's items and binds them into BaseViewHolder rows. addAll fills or replaces the items
 * and redraws every row. onBindViewHolder gives each holder the adapter, the RecyclerView saved in
 * onAttachedToRecyclerView, and its item. It then wires the root click and long-click to the click
 * handler, unless the holder says it handles them itself.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over BaseViewHolder rows: each row binds its own item, and a click on a row goes to
 * the item click listener with the row's position (header rows not counted).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final Context context;
    /**
     * getItems returns this list itself, so a caller that changes it must call a notify method on
     * its own.
     */
    private final List<Object> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private final ItemClickHandler itemClickHandler = new DefaultItemClickHandler(this);
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, int position, View view, Object item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseViewHolder holder, int position, View view, Object item);
    }

    public abstract static class ItemClickHandler {
        public abstract void onItemClick(BaseViewHolder holder, int position, View view);

        public abstract void onItemLongClick(BaseViewHolder holder, int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Null for a position outside the list.
     */
    public Object getItem(int position) {
        // With 3 items, positions -1 and 3 both give null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * A refresh replaces the rows; otherwise the new rows go below the old ones.
     */
    public void addAll(List list, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        // Redraws every row even when it only appends. It also runs when list is null, so
        // addAll(null, true) empties the list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so each bound holder can be handed its RecyclerView. It stays null until the
        // adapter is attached.
        this.recyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setAdapter(this);
        holder.setRecyclerView(recyclerView);
        holder.setClickModel(getItem(position));
        holder.bindData(getItem(position), position, this);
        // Listeners are set again on every bind, so a recycled row's old listener is replaced. A
        // holder that asks to handle the root click itself is left alone.
        if (!holder.isNeedClickRootItemViewInHolder()) {
            // The position is read at click time, not at bind time, so it stays correct after rows
            // are inserted above this one.
            holder.itemView.setOnClickListener(v ->
                    itemClickHandler.onItemClick(holder, holder.getAdapterPositionExcludeHeadViewCount(), v));
        }
        if (!holder.isNeedLongClickRootItemViewInHolder()) {
            holder.itemView.setOnLongClickListener(v -> {
                itemClickHandler.onItemLongClick(holder, holder.getAdapterPositionExcludeHeadViewCount(), v);
                // Consumes the long press only when a long-click listener is set; otherwise the
                // press falls through.
                return onItemLongClickListener != null;
            });
        }
    }
}
