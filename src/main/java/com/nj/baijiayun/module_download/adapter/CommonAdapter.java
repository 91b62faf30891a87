/*
 * Base RecyclerView adapter for a single row layout. Subclasses supply the layout and fill each
 * row in convert. This class inflates the rows, holds the data list, and routes clicks and long
 * clicks to the registered listeners with the row's position and item. Each row view carries its
 * holder as its tag, which the shared click handler reads to find the row's current position.
 */
package com.nj.baijiayun.module_download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-layout list adapter whose rows report clicks and long clicks with their data item.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {
    protected final Context context;
    /**
     * Subclasses may replace this list; getItemCount and binding always read the current
     * reference.
     */
    protected List<T> data = new ArrayList<>();
    OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    /**
     * One instance serves every row; it finds the row through the view's tag instead of holding a
     * position.
     */
    private final ItemClickListener itemClickListener = new CommonItemClickListener(this);

    public CommonAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Must be set before any click, since ItemClickListener.onClick reads the holder back from
        // this tag.
        view.setTag(holder);
        view.setOnClickListener(itemClickListener);
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // getAdapterPosition is -1 while the row is being removed or rebound, so such presses
            // are ignored. Returning false when no listener is set leaves the event unconsumed.
            return position >= 0 && onItemLongClickListener != null
                    && onItemLongClickListener.onItemLongClick(position, v, data.get(position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, View itemView, T item);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(int position, View itemView, T item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            return (V) itemView.findViewById(id);
        }
    }

    protected static abstract class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder h = (RecyclerView.ViewHolder) v.getTag();
            if (h != null && h.getAdapterPosition() >= 0) {
                onItemClick(h.getAdapterPosition(), v);
            }
        }

        public abstract void onItemClick(int position, View v);
    }
}
