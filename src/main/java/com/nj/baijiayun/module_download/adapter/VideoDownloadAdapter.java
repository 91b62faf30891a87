/*
 * Drives a RecyclerView of downloaded courses, which may be headed by one summary row for
 * downloads in progress. setData compares a new VideoWrapperBean with the current lists and either
 * rebuilds the per-course checkable wrappers or only redraws the summary row. Position 0 is the
 * summary row whenever something is downloading and edit mode is off, so course positions are then
 * shifted by one, which getCheckableWrapper undoes. In edit mode each course row shows a checkbox
 * whose state lives in its wrapper, and selection changes go out through SelectionChangedListener.
 * removeCheckedItems and getSelectedItems act on the checked wrappers.
 */
package com.nj.baijiayun.module_download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.realmbean.DownloadParent;
import com.nj.baijiayun.downloader.utils.FileSizeUtil;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.bean.CheckableWrapper;
import com.nj.baijiayun.module_download.bean.VideoWrapperBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected ItemClickListener itemClickListener;
    private final Context context;
    private final LayoutInflater inflater;
    private SelectionChangedListener selectionChangedListener;
    /**
     * Package-private because VideoItemClickListener reads it when a course row is clicked.
     */
    DownloadItemClickListener downloadItemClickListener;
    /**
     * One wrapper per key of downloadedItems, in the map's key order, holding that course's
     * checked state; refreshData rebuilds it only when a rebuild is needed.
     */
    private List<CheckableWrapper<DownloadParent>> wrappers = new ArrayList<>();
    /**
     * 正在下载的课程
     */
    private List<DownloadItem> downloadingItems;
    /**
     * 已下载的课程，按照课程进行归类
     */
    private Map<DownloadParent, List<DownloadItem>> downloadedItems;
    /**
     * 是否为编辑模式，编辑模式显示选择框
     */
    private boolean editMode = false;

    public VideoDownloadAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        itemClickListener = new VideoItemClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the summary row as returned by getItemViewType; every other type gets a course
        // row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.download_recycler_item_downloading_folder, null);
            // The folder listener set at this moment is stored in the holder, so later calls to
            // setDownloadingFolderListener do not reach holders made before.
            return new DownloadingViewHolder(view, downloadingFolderListener);
        } else {
            View view = inflater.inflate(R.layout.download_recycler_item_video_folder, null);
            return new VideoFolderViewHolder(view, itemClickListener, (buttonView, isChecked) -> {
                // The holder is found through the checkbox tag set in VideoFolderViewHolder. A
                // negative adapter position skips storing the state, but the listener is still
                // told. Checkboxes are only visible in edit mode, when the summary row is hidden,
                // so the position is used as the wrapper index directly.
                VideoFolderViewHolder holder = (VideoFolderViewHolder) buttonView.getTag();
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    wrappers.get(position).setChecked(isChecked);
                }
                if (selectionChangedListener != null) {
                    // isAllChecked returns false at once for an uncheck; for a check it is true
                    // only if every wrapper is now checked.
                    selectionChangedListener.onSelectionChanged(isAllChecked(isChecked));
                }

            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            DownloadingViewHolder sHolder = (DownloadingViewHolder) holder;
            // downloadingItems is non-empty here, since type 1 only occurs when
            // isDownloadingFolderShown holds; the row names the parent of the first item.
            String name = downloadingItems.get(0).getParentSourceValue().getName();
            sHolder.lastCourseView.setText(name);
            sHolder.progressBar.setProgress(calculateProgress(downloadingItems));
            sHolder.countView.setText(context.getString(R.string.download_count_format, downloadingItems.size()));
            // The speed text is the sum of every item's speed value, formatted as a size.
            sHolder.speedView.setText(context.getString(R.string.download_speed_format, formatTotalSize(downloadingItems)));
        } else {
            VideoFolderViewHolder sHolder = (VideoFolderViewHolder) holder;
            CheckableWrapper<DownloadParent> wrapper = getCheckableWrapper(position);
            // The checkbox is made visible and synced only in edit mode. Binding calls setChecked,
            // which fires the checked listener when the state changes and writes the same value
            // back.
            if (editMode) {
                sHolder.checkBox.setVisibility(View.VISIBLE);
                sHolder.checkBox.setChecked(wrapper.isChecked());
            } else {
                sHolder.checkBox.setVisibility(View.GONE);
            }
            DownloadParent course = wrapper.getItem();
            sHolder.nameView.setText(course.getName());
            //下载的课程数量
            List<DownloadItem> items = downloadedItems.get(course);
            // A course with no list in the map shows a count of 0 and a size of 0.
            sHolder.descView.setText(context.getString(R.string.download_folder_desc_format, items == null ? 0 : items.size(), formatDownloadedSize(items)));
        }
    }

    /**
     * Maps an adapter position to a wrapper index. Example: three courses with downloads in
     * progress give positions 0 to 3, and position 3 reads wrappers.get(2); with the summary row
     * hidden, positions equal indexes.
     */
    CheckableWrapper<DownloadParent> getCheckableWrapper(int position) {
        if (isDownloadingFolderShown()) {
            position--;
        }
        return wrappers.get(position);
    }

    /**
     * The holder is set as the tag of both the row and its checkbox, so the shared click and check
     * listeners can find it and its adapter position.
     */
    private static class VideoFolderViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameView;
        TextView descView;
        CheckBox checkBox;

        public VideoFolderViewHolder(View itemView,
                                     ItemClickListener listener,
                                     CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            super(itemView);
            itemView.setTag(this);
            itemView.setOnClickListener(listener);
            cover = itemView.findViewById(R.id.iv_course);
            nameView = itemView.findViewById(R.id.tv_course_name);
            descView = itemView.findViewById(R.id.tv_course_desc);
            checkBox = itemView.findViewById(R.id.cb_delete);
            checkBox.setTag(this);
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    @Override
    public int getItemCount() {
        // Example: two courses plus a shown summary row give a count of 3.
        int count = wrappers.size();
        if (isDownloadingFolderShown()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && isDownloadingFolderShown()) {
            return 1;
        }
        return 2;
    }

    public void setSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
        this.selectionChangedListener = selectionChangedListener;
    }

    public interface SelectionChangedListener {
        void onSelectionChanged(boolean isAllChecked);
    }

    /**
     * Sums getSpeedValue rather than file sizes, so the result is a combined speed formatted by
     * FileSizeUtil; data must be non-null.
     */
    private String formatTotalSize(List<DownloadItem> data) {
        long total = 0;
        for (DownloadItem d : data) {
            total += d.getSpeedValue();
        }
        return FileSizeUtil.formatSize(total);
    }

    private String formatDownloadedSize(List<DownloadItem> data) {
        long total = 0;
        if (data != null) {
            for (DownloadItem d : data) {
                total += d.getFileSizeValue();
            }
        }
        return FileSizeUtil.formatSize(total);
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean isDownloadingFolderShown() {
        if (downloadingItems == null || downloadingItems.size() <= 0) {
            return false;
        }
        if (editMode) {
            return false;
        }
        return true;
    }

    /**
     * 设置是否为编辑模式
     */
    public void setEditMode(boolean editMode) {
        // A full refresh is needed because the mode changes the item count (the summary row
        // appears or hides) and the checkbox on every row.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 计算下载的进度
     */
    private int calculateProgress(List<DownloadItem> data) {
        // Sums in long and takes a percentage. Example: sizes 100 and 300 with 50 and 150 done
        // give 200 * 100 / 400 = 50. A total of 0 returns 0 and avoids a division by zero.
        long total = 0, progress = 0;
        for (DownloadItem item : data) {
            total += item.getFileSizeValue();
            progress += item.getCurrentSizeValue();
        }
        if (total == 0) return 0;
        return (int) (progress * 100 / total);
    }

    /**
     * 移除已选中的数据
     *
     * @return 返回true表示所有的课程都已删除
     */
    public boolean removeCheckedItems() {
        // The iterator's remove avoids a ConcurrentModificationException. Removing the course from
        // downloadedItems too keeps the next setData comparison against the reduced map.
        for (Iterator<CheckableWrapper<DownloadParent>> iterator = wrappers.iterator(); iterator.hasNext(); ) {
            CheckableWrapper<DownloadParent> wrapper = iterator.next();
            if (wrapper.isChecked()) {
                downloadedItems.remove(wrapper.getItem());
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        return wrappers.isEmpty();
    }

    public void setData(VideoWrapperBean dataWrapper) {
        Map<DownloadParent, List<DownloadItem>> downloadedMap = dataWrapper.getDownloadedItems();
        // The course rows are rebuilt only when counts differ. Otherwise the current rows and their
        // checked states are kept and only the downloading row is refreshed.
        boolean needRefresh = false;
        // With no current lists, on the first call, the rows are always rebuilt.
        if (downloadingItems == null || (downloadedItems == null) || downloadingItems.size() != dataWrapper.getDownloadingItems().size() || downloadedMap.size() != downloadedItems.size()) {
            needRefresh = true;
        } else {
            // Equal map sizes with different keys are caught here: a course missing from the old
            // map gives null and forces a rebuild.
            for (DownloadParent course : downloadedMap.keySet()) {
                List<DownloadItem> oldItems = downloadedItems.get(course);
                if (oldItems == null || oldItems.size() != downloadedMap.get(course).size()) {
                    needRefresh = true;
                    break;
                }
            }
        }
        refreshData(dataWrapper, needRefresh);
    }

    //刷新数据
    private void refreshData(VideoWrapperBean dataWrapper, boolean needRefresh) {
        if (needRefresh) {
            downloadingItems = dataWrapper.getDownloadingItems();
            downloadedItems = dataWrapper.getDownloadedItems();
            // New wrappers start unchecked, so any selection is lost on a rebuild.
            wrappers.clear();
            if (downloadedItems != null) {
                for (DownloadParent course : downloadedItems.keySet()) {
                    wrappers.add(createWrapper(course));
                }
            }
            notifyDataSetChanged();
        } else {
            // Counts are unchanged in this branch, so the summary row's visibility stays the same
            // and only its progress and speed need redrawing.
            downloadingItems = dataWrapper.getDownloadingItems();
            if (isDownloadingFolderShown()) {
                notifyItemChanged(0);
            }
        }
    }

    /**
     * 设置是否全选
     */
    public void setAllChecked(boolean checked) {
        for (CheckableWrapper<DownloadParent> wrapper : wrappers) {
            wrapper.setChecked(checked);
        }
        if (selectionChangedListener != null) {
            // The requested state is reported as the all-checked state; with no wrappers and
            // checked true, true is still reported.
            selectionChangedListener.onSelectionChanged(checked);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 判断是否全选
     */
    private boolean isAllChecked(boolean checked) {
        if (!checked) return false;
        for (CheckableWrapper<DownloadParent> wrapper : wrappers) {
            if (!wrapper.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public List<DownloadItem> getSelectedItems() {
        // Gathers the items of every checked course; a course with no entry in the map adds
        // nothing.
        List<DownloadItem> list = new ArrayList<>();
        for (CheckableWrapper<DownloadParent> wrapper : wrappers) {
            if (wrapper.isChecked()) {
                List<DownloadItem> items = downloadedItems.get(wrapper.getItem());
                if (items == null) continue;
                list.addAll(items);
            }
        }
        return list;
    }


    protected <T> CheckableWrapper<T> createWrapper(T item) {
        CheckableWrapper<T> wrapper = new CheckableWrapper<>();
        // Every wrapper starts unchecked.
        wrapper.setChecked(false);
        wrapper.setItem(item);
        return wrapper;
    }

    protected static abstract class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must be a ViewHolder, which VideoFolderViewHolder sets; an
            // untagged view is ignored and a click with no adapter position is dropped.
            RecyclerView.ViewHolder h = (RecyclerView.ViewHolder) v.getTag();
            if (h != null) {
                int position = h.getAdapterPosition();
                if (position < 0) return;
                onItemClick(position, v);
            }
        }

        public abstract void onItemClick(int position, View v);
    }

    /**
     * 切换数据的选中状态
     */
    public void toggleChecked(int position) {
        // The position is used as the wrapper index, and the same position is redrawn; no
        // SelectionChangedListener is called here.
        CheckableWrapper<DownloadParent> wrapper = wrappers.get(position);
        wrapper.setChecked(!wrapper.isChecked());
        this.notifyItemChanged(position);
    }


    public void setDownloadItemClickListener(DownloadItemClickListener downloadItemClickListener) {
        this.downloadItemClickListener = downloadItemClickListener;
    }


    public interface DownloadItemClickListener {
        void onDownloadItemClick(String courseId, int position);
    }


    /**
     * Not static, so it can pass the outer adapter to DownloadingFolderClickListener.
     */
    class DownloadingViewHolder extends RecyclerView.ViewHolder {
        public DownloadingViewHolder(View itemView, FolderClickListener folderListener) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_download_count);
            lastCourseView = itemView.findViewById(R.id.tv_last_course);
            speedView = itemView.findViewById(R.id.tv_download_speed);
            progressBar = itemView.findViewById(R.id.pb_download);
            itemView.setOnClickListener(new DownloadingFolderClickListener(this, VideoDownloadAdapter.this, folderListener));
        }

        TextView countView;
        TextView lastCourseView;
        TextView speedView;
        ProgressBar progressBar;

    }


    /**
     * May be null; DownloadingFolderClickListener checks for null before calling it.
     */
    private FolderClickListener downloadingFolderListener;

    public void setDownloadingFolderListener(FolderClickListener downloadingFolderListener) {
        this.downloadingFolderListener = downloadingFolderListener;
    }

    public interface FolderClickListener {
        void onFolderClick();
    }
}
