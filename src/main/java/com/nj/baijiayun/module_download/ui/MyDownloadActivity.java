/*
 * Hosts one VideoDownloadFragment, passing on the "type" extra (0 when absent), and adds an edit
 * toggle to the toolbar. The activity keeps the edit flag and pushes every change to the fragment,
 * so the two stay in step only while edits go through this button.
 */
package com.nj.baijiayun.module_download.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.utils.ToolbarUtils;
import com.nj.baijiayun.module_download.R;

/**
 * 描述: 我的下载，承载 VideoDownloadFragment，右上角切换编辑模式
 */
@Route(path = "/download/my_download")
public class MyDownloadActivity extends BaseAppActivity {
    private VideoDownloadFragment fragment;
    private TextView editButton;
    private boolean editMode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.download_my_download);
        fragment = new VideoDownloadFragment();
        Bundle args = new Bundle();
        args.putInt("type", getIntent().getIntExtra("type", 0));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        // Inflated with no parent, then attached to the toolbar by ToolbarUtils.
        editButton = (TextView) TextView.inflate(this, R.layout.download_layout_edit, null);
        ToolbarUtils.addRightView(getToolBar(), editButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_activity_my_download;
    }

    @Override
    protected void initListener() {
        editButton.setOnClickListener(v -> {
            // The label names what the next tap will do: cancel while editing, edit otherwise.
            editMode = !editMode;
            editButton.setText(editMode ? R.string.download_cancel : R.string.download_edit);
            fragment.setEditMode(editMode);
        });
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected void loadData(Bundle arguments) {
    }
}
