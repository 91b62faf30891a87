/*
 * Adapts a list of items to an AdapterView, using one layout for every row. getView gets a
 * recycled or freshly inflated ViewHolder for the row and passes it, with the item, to the
 * subclass's convert.
 */
package com.baijiayun.groupclassui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of one layout: convert fills an item's views.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private final int layoutId;
    protected List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getCount never needs a check. A non-null list is
        // kept by reference, so changes made outside show up after notifyDataSetChanged.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract void convert(ViewHolder holder, T item);

    /** Shows data instead of the current items (none when null). */
    public void setNewData(List<T> data) {
        this.datas = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
