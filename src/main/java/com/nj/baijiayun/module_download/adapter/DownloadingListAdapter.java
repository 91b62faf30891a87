/*
 * Adapter for download records in rows that can be edited. setItems wraps each DownloadItem in a
 * CheckableWrapper that holds its check state, and convert shows or hides the checkbox according
 * to editMode. Every change of checks tells the SelectionChangedListener whether all rows are
 * checked. The hosting screen toggles edit mode, flips rows with toggleChecked, reads
 * getCheckedItems and drops rows with removeCheckedItems.
 */
package com.nj.baijiayun.module_download.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.utils.FileSizeUtil;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.bean.CheckableWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Download records as checkable rows showing name, size, progress and state (status 1 finished,
 * 2 downloading, 3 waiting, 4 paused, 5 failed).
 */
public class DownloadingListAdapter extends CommonAdapter<CheckableWrapper<DownloadItem>> {
    /**
     * When false, checkboxes are hidden; switching it off also clears every check.
     */
    private boolean editMode;
    private SelectionChangedListener selectionChangedListener;

    public DownloadingListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_recycler_item_downloading;
    }

    @Override
    protected void convert(ViewHolder holder, CheckableWrapper<DownloadItem> wrapper, int position) {
        DownloadItem item = wrapper.getItem();
        CheckBox checkBox = holder.getView(R.id.cb_delete);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(wrapper.isChecked());
        // Set again on every bind, so a recycled row's checkbox updates the wrapper it now shows,
        // not one it showed earlier.
        checkBox.setOnClickListener(v -> {
            wrapper.setChecked(checkBox.isChecked());
            notifySelection();
        });
        ((TextView) holder.getView(R.id.tv_course_name)).setText(item.getFileNameValue());
        ((TextView) holder.getView(R.id.tv_download_size)).setText(context.getString(R.string.download_size_format,
                FileSizeUtil.formatSize(item.getCurrentSizeValue()), FileSizeUtil.formatSize(item.getFileSizeValue())));
        ((ProgressBar) holder.getView(R.id.pb_download)).setProgress(item.getProgress());
        TextView statusView = holder.getView(R.id.tv_download_status);
        // Status 3, and any value outside 1 to 5, falls to the default and shows as waiting; only
        // status 2 shows a speed.
        switch (item.getStatusValue()) {
            case 1:
                statusView.setText(R.string.download_status_finished);
                break;
            case 2:
                statusView.setText(context.getString(R.string.download_speed_format, FileSizeUtil.formatSize(item.getSpeedValue())));
                break;
            case 4:
                statusView.setText(R.string.download_status_paused);
                break;
            case 5:
                statusView.setText(R.string.download_status_failed);
                break;
            default:
                statusView.setText(R.string.download_status_waiting);
        }
    }

    /**
     * Rows are identified by the record's itemId, as the screens' refreshItem compares them.
     */
    @Override
    public long getItemId(int position) {
        try {
            // An id such as "42" gives 42. Text that is not a whole number, or null, throws
            // NumberFormatException and gives NO_ID.
            return Long.parseLong(data.get(position).getItem().getItemIdValue());
        } catch (NumberFormatException e) {
            return RecyclerView.NO_ID;
        }
    }

    public void setItems(List<DownloadItem> items, boolean refresh) {
        // A new list replaces the old one, so the old wrappers and their check states are dropped
        // with it.
        data = new ArrayList<>();
        for (DownloadItem item : items) {
            data.add(CheckableWrapper.wrapper(item));
        }
        // With refresh false, the caller must notify the adapter itself before the rows change on
        // screen.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            // Checks are cleared before the redraw, so hidden checkboxes carry no stale selection
            // into the next edit session.
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    public void toggleChecked(int position) {
        CheckableWrapper<DownloadItem> wrapper = data.get(position);
        wrapper.setChecked(!wrapper.isChecked());
        notifyItemChanged(position);
        notifySelection();
    }

    public void selectAll(boolean checked) {
        for (CheckableWrapper<DownloadItem> wrapper : data) {
            wrapper.setChecked(checked);
        }
        notifyDataSetChanged();
        notifySelection();
    }

    public List<DownloadItem> getCheckedItems() {
        List<DownloadItem> list = new ArrayList<>();
        for (CheckableWrapper<DownloadItem> wrapper : data) {
            if (wrapper.isChecked()) {
                list.add(wrapper.getItem());
            }
        }
        return list;
    }

    /**
     * @return true when no row is left
     */
    public boolean removeCheckedItems() {
        // Removal goes through the iterator, so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<CheckableWrapper<DownloadItem>> iterator = data.iterator(); iterator.hasNext(); ) {
            if (iterator.next().isChecked()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        return data.isEmpty();
    }

    private void notifySelection() {
        if (selectionChangedListener != null) {
            // True only when the list is not empty and every row is checked. With 3 of 3 rows
            // checked it reports true; 2 of 3, or an empty list, reports false.
            selectionChangedListener.onSelectionChanged(!data.isEmpty() && getCheckedItems().size() == data.size());
        }
    }

    public void setSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
        this.selectionChangedListener = selectionChangedListener;
    }

    public interface SelectionChangedListener {
        void onSelectionChanged(boolean isAllChecked);
    }
}
