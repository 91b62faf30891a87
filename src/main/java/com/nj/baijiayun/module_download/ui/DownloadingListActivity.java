/*
 * Shows downloads with statuses 3, 4 and 2, and lets the user pause or resume them and select and
 * delete them. loadData subscribes to the download manager's status query and feeds each emission
 * to DownloadingListAdapter, redrawing matching rows in place. Outside edit mode a tap calls
 * toggleTask, and a long press enters edit mode. Inside edit mode a tap toggles the row's check.
 * setEditMode keeps the adapter's mode, the toolbar button label and the bottom bar's visibility
 * in step. A back press leaves edit mode before it closes the screen.
 */
package com.nj.baijiayun.module_download.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.utils.ToolbarUtils;
import com.nj.baijiayun.module_common.widget.ListDividerDecoration;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.adapter.DownloadingListAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 描述: 下载列表
 */
public class DownloadingListActivity extends BaseAppActivity {

    private View lineView;
    private TextView tvSelectAll;
    private TextView tvDelete;
    private RecyclerView recyclerView;
    private DownloadingListAdapter adapter;
    private Disposable loadDisposable;
    private TextView editButton;
    /**
     * Mirrors the adapter's last reported all-selected state, and only the selection listener
     * assigns it; the select-all button sends its inverse.
     */
    private boolean allSelected;


    @Override
    protected void initView(Bundle savedInstanceState) {
        lineView = findViewById(R.id.line);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvDelete = findViewById(R.id.tv_delete);
        recyclerView = findViewById(R.id.recycler_view);
        ListDividerDecoration divider = new ListDividerDecoration(this, 1);
        divider.setDividerHeight(10);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DownloadingListAdapter(this);
        recyclerView.setAdapter(adapter);
        // With no item animator, the repeated notifyItemChanged calls from refreshItem redraw rows
        // without change animations.
        recyclerView.setItemAnimator(null);
        setPageTitle(R.string.download_my_downloading);
        // The edit toggle is inflated with no parent and added to the toolbar's right side;
        // setEditMode later switches its text between edit and cancel.
        editButton = (TextView) View.inflate(this, R.layout.download_layout_edit, null);
        ToolbarUtils.addRightView(getToolBar(), editButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_fragment_my_download;
    }

    @Override
    protected void initListener() {
        tvSelectAll.setOnClickListener(v -> {
            // A first tap selects everything, and a tap after all are reported selected clears the
            // selection; the label changes only when the selection listener reports back.
            adapter.selectAll(!allSelected);
        });
        tvDelete.setOnClickListener(v -> {
            // Checked items are removed from the download manager first, then from the adapter. If
            // removeCheckedItems returns true the empty view is shown, and edit mode is always
            // left afterwards.
            DownloadManager2.deleteItems(adapter.getCheckedItems());
            if (adapter.removeCheckedItems()) {
                showNoDataView();
            }
            setEditMode(false);
        });

        adapter.setOnItemClickListener((position, itemView, item) -> {
            // The same tap either toggles the row's check or pauses or resumes its task, depending
            // on the adapter's edit mode.
            if (adapter.isEditMode()) {
                adapter.toggleChecked(position);
            } else {
                toggleTask(item.getItem());
            }
        });

        adapter.setSelectionChangedListener(isAllSelected -> {
            this.allSelected = isAllSelected;
            this.tvSelectAll.setText(isAllSelected ? R.string.down_cancel_all_select : R.string.down_all_select);
        });

        adapter.setOnItemLongClickListener((position, itemView, item) -> {
            // Only outside edit mode does a long press enter edit mode and check the pressed row;
            // returning false inside edit mode leaves the event unconsumed.
            if (!adapter.isEditMode()) {
                setEditMode(true);
                adapter.toggleChecked(position);
                return true;
            }
            return false;
        });

        editButton.setOnClickListener(v -> {
            if (adapter != null) {
                setEditMode(!adapter.isEditMode());
            }
        });
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }


    @Override
    public void onBackPressedSupport() {
        // While editing, back only leaves edit mode, so a second press is needed to close the
        // screen.
        if (adapter != null && adapter.isEditMode()) {
            setEditMode(false);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the query subscription, so no more emissions reach this destroyed
        // screen's views.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }


    private void setEditMode(boolean isEdit) {
        adapter.setEditMode(isEdit);
        editButton.setText(isEdit ? R.string.common_cancel : R.string.common_edit);
        lineView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvSelectAll.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData(Bundle arguments) {
        showLoadView();
        // On each emission the adapter list is replaced only when its size differs. Example: 3
        // rows shown and a pause arrives with 3 items, so rows are only redrawn. If one item moves
        // to a status outside 3, 4 and 2, then 2 items arrive, setItems runs, and the rows are
        // redrawn.
        loadDisposable = DownloadManager2.observeByStatus(this,
                new Integer[]{Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(2)}).asFlowable().subscribe((Consumer<List>) downloadItems -> {
            if (downloadItems.size() == 0) {
                showNoDataView();
            } else {
                showContentView();
                if (adapter.getItemCount() != downloadItems.size()) {
                    adapter.setItems(downloadItems, true);
                }
                for (int i = 0; i < downloadItems.size(); i++) {
                    refreshItem((DownloadItem) downloadItems.get(i));
                }
            }
        });
    }

    private void refreshItem(DownloadItem item) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The adapter's numeric id is compared as text with the item's id string, and every
            // matching position is notified, not only the first.
            if (String.valueOf(adapter.getItemId(i)).equals(item.getItemIdValue())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void toggleTask(DownloadItem item) {
        // Statuses 2 and 3 pause and 4 resumes; any other status leaves the task alone.
        switch (item.getStatusValue()) {
            case 2:
            case 3:
                DownloadManager2.pauseDownload(item);
                break;
            case 4:
                DownloadManager2.resumeDownload(item);
                break;
        }
    }
}
