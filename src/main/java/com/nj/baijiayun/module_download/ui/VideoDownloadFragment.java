/*
 * Lists playback and video downloads as one entry for items whose status is not 1, plus groups of
 * status 1 items keyed by their parent VideoInfo. loadData observes the download manager, rebuilds
 * a VideoWrapperBean on each change and passes it to VideoDownloadAdapter, or shows the empty
 * view. Tapping the first entry opens DownloadingListActivity, and tapping a group opens
 * DownloadedListActivity with its folder id. In edit mode a tap toggles selection instead. Edit
 * mode may be set before the views exist, and initView applies it once the adapter is built.
 */
package com.nj.baijiayun.module_download.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.realmbean.VideoInfo;
import com.nj.baijiayun.logger.core.Logger;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.widget.ListDividerDecoration;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.adapter.VideoDownloadAdapter;
import com.nj.baijiayun.module_download.bean.VideoWrapperBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 视频下载列表
 */
public class VideoDownloadFragment extends BaseFragment {

    private View lineView;
    private TextView tvSelectAll;
    private TextView tvDelete;
    private RecyclerView recyclerView;
    private VideoDownloadAdapter adapter;
    private Disposable loadDisposable;
    private int type;
    /**
     * Stored here as well as in the adapter, so a value set before initView is kept and applied
     * there.
     */
    private boolean editMode;
    private boolean allSelected;

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        // Before initView the adapter and views are still null, so only the flag is recorded.
        if (adapter != null) {
            adapter.setEditMode(isEdit);
            lineView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            tvDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            tvSelectAll.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void loadData() {
        showLoadView();
        // The query itself uses DownloadTypes.TYPES; type is only forwarded to the activities
        // opened from this list.
        type = getArguments().getInt("type");
        loadDisposable = DownloadManager2.observeByType(this, DownloadTypes.TYPES)
                .asFlowable()
                .map(downloadItems -> {
                    Logger.info("RealmResults downloadItems changed ");
                    VideoWrapperBean videoWrapperBean = new VideoWrapperBean();
                    List<DownloadItem> downloadingItems = new ArrayList<>();
                    videoWrapperBean.setDownloadingItems(downloadingItems);
                    Map<VideoInfo, List<DownloadItem>> downloadedItems = new HashMap<>();
                    for (DownloadItem item : downloadItems) {
                        if (item.getStatusValue() != 1) {
                            downloadingItems.add(item);
                        } else {
                            List<DownloadItem> items = downloadedItems.get(item.getParentSourceValue());
                            if (items == null) {
                                items = new ArrayList<>();
                                downloadedItems.put(item.getParentSourceValue(), items);
                            }
                            items.add(item);
                        }
                        // Redraws rows whose id matches, using the adapter's current data before
                        // setData replaces it.
                        refreshItem(item);
                    }
                    videoWrapperBean.setDownloadedItems(downloadedItems);
                    return videoWrapperBean;
                })
                .subscribe(data -> {
                    // When the bean reports empty, only the no-data view is shown and the adapter
                    // keeps its previous data.
                    if (data.isEmpty()) {
                        showNoDataView("暂无下载");
                    } else {
                        adapter.setData(data);
                        statusLayout.showContent();
                    }
                }, Logger::error);
    }

    @Override
    public void initListener() {
        // The downloading entry opens the in-progress list, passing type on.
        adapter.setDownloadingFolderListener(() -> {
            Intent intent = new Intent(getActivity(), DownloadingListActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        });
        adapter.setSelectionChangedListener(isAllSelected -> {
            this.allSelected = isAllSelected;
            this.tvSelectAll.setText(isAllSelected ? R.string.down_cancel_all_select : R.string.down_all_select);
        });
        // folderId identifies the group and is sent as folder_id; in edit mode the position is
        // used to toggle the check instead.
        adapter.setDownloadItemClickListener((folderId, position) -> {
            if (!editMode) {
                Intent intent = new Intent(getActivity(), DownloadedListActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("folder_id", folderId);
                startActivity(intent);
            } else {
                adapter.toggleChecked(position);
            }
        });

        tvSelectAll.setOnClickListener(v -> {
            // Sends the inverse of the last state reported by the selection listener, so repeated
            // taps alternate between select all and clear.
            adapter.setAllChecked(!allSelected);
        });
        tvDelete.setOnClickListener(v -> {
            // Selected items are deleted from the download manager and then from the adapter;
            // unlike the activity, edit mode stays on afterwards.
            DownloadManager2.deleteItems(adapter.getSelectedItems());
            if (adapter.removeCheckedItems()) {
                showNoDataView("暂无下载");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_fragment_my_download;
    }

    @Override
    protected void initView(View view) {
        lineView = view.findViewById(R.id.line);
        tvSelectAll = view.findViewById(R.id.tv_select_all);
        tvDelete = view.findViewById(R.id.tv_delete);
        recyclerView = view.findViewById(R.id.recycler_view);
        ListDividerDecoration divider = new ListDividerDecoration(getActivity(), 1);
        divider.setDividerHeight(10);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new VideoDownloadAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        // Applies an edit mode set before the views existed, now that the adapter and bottom bar
        // views are available.
        if (editMode) {
            setEditMode(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the download query, so the map and subscribe steps no longer touch this
        // fragment.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    private void refreshItem(DownloadItem item) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Same text comparison of ids as in the activity; every matching row is notified.
            if (String.valueOf(adapter.getItemId(i)).equals(item.getItemIdValue())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected boolean needAutoInject() {
        return false;
    }
}
