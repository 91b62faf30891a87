/*
 * Lists the finished downloads of one folder, named by the "folder_id" extra. loadData subscribes
 * to records of status 1, filters them by parent id and refreshes the adapter on every emission,
 * until onDestroy disposes the subscription. A row click plays the record, or toggles its check in
 * edit mode. A long click enters edit mode with that row checked, and the delete button removes
 * the checked records and leaves edit mode.
 */
package com.nj.baijiayun.module_download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.playback.PlaybackActivity;
import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.adapter.DownloadingListAdapter;
import com.nj.baijiayun.sdk_player.ui.FullCanBackPlayActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 一门课程已下载的视频，点击播放本地文件
 */
public class DownloadedListActivity extends BaseAppActivity {

    private RecyclerView recyclerView;
    private TextView tvDelete;
    private DownloadingListAdapter adapter;
    /**
     * Kept so onDestroy can stop the observation; otherwise emissions would keep reaching the
     * views of a destroyed screen.
     */
    private Disposable loadDisposable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvDelete = findViewById(R.id.tv_delete);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DownloadingListAdapter(this);
        recyclerView.setAdapter(adapter);
        setPageTitle(R.string.download_my_downloaded);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_fragment_my_download;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((position, itemView, item) -> {
            // In edit mode a click only changes the selection and never starts playback.
            if (adapter.isEditMode()) {
                adapter.toggleChecked(position);
            } else if (item.getItem().isFinishedOrPaused()) {
                // a recorded class (file type 3) opens in its screen from the downloaded video and signal
                DownloadTask task = DownloadManager2.getController().getTaskFor(item.getItem());
                Intent intent = new Intent(this, PlaybackActivity.class);
                // The video and signal download info both come from the task the controller holds
                // for this record.
                intent.putExtra(PlaybackActivity.EXTRA_VIDEO_MODEL, task.getVideoDownloadInfo());
                intent.putExtra(PlaybackActivity.EXTRA_SIGNAL_MODEL, task.getSignalDownloadInfo());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, FullCanBackPlayActivity.class);
                // Other records play from their local file path.
                intent.putExtra("videoPath", item.getItem().getFilePathValue());
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener((position, itemView, item) -> {
            // Once in edit mode, the long click returns false and leaves the event unconsumed.
            if (!adapter.isEditMode()) {
                adapter.setEditMode(true);
                tvDelete.setVisibility(View.VISIBLE);
                adapter.toggleChecked(position);
                return true;
            }
            return false;
        });
        tvDelete.setOnClickListener(v -> {
            // The checked items are read before setEditMode(false), which unchecks every row; in
            // the other order nothing would be deleted.
            DownloadManager2.deleteItems(adapter.getCheckedItems());
            adapter.setEditMode(false);
            tvDelete.setVisibility(View.GONE);
        });
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    @Override
    protected void loadData(Bundle arguments) {
        showLoadView();
        String folderId = getIntent().getStringExtra("folder_id");
        loadDisposable = DownloadManager2.observeByStatus(this, new Integer[]{1}).asFlowable().subscribe(downloadItems -> {
            List<DownloadItem> items = new ArrayList<>();
            for (DownloadItem item : downloadItems) {
                // String.valueOf turns a missing extra into the text "null" rather than null.
                // Records without a parent source are skipped.
                if (item.getParentSourceValue() != null && String.valueOf(folderId).equals(item.getParentSourceValue().getId())) {
                    items.add(item);
                }
            }
            // An emission with no matching record shows the empty view; in that case the adapter
            // is not updated.
            if (items.isEmpty()) {
                showNoDataView();
            } else {
                showContentView();
                adapter.setItems(items, true);
            }
        });
    }
}
