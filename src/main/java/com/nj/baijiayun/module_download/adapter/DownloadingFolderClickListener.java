/*
 * Click handler for the downloading summary row of VideoDownloadAdapter. It calls onFolderClick on
 * the listener the row holder was built with, and does nothing when that listener is null.
 */
package com.nj.baijiayun.module_download.adapter;

import android.view.View;

class DownloadingFolderClickListener implements View.OnClickListener {
    final VideoDownloadAdapter.DownloadingViewHolder downloadingHolder;
    final VideoDownloadAdapter adapter;
    final VideoDownloadAdapter.FolderClickListener folderListener;

    DownloadingFolderClickListener(VideoDownloadAdapter.DownloadingViewHolder downloadingHolder, VideoDownloadAdapter adapter, VideoDownloadAdapter.FolderClickListener folderListener) {
        this.downloadingHolder = downloadingHolder;
        this.adapter = adapter;
        this.folderListener = folderListener;
    }

    @Override
    public void onClick(View v) {
        // This listener was captured when the holder was created, so a listener set on the adapter
        // later does not reach existing rows.
        if (folderListener != null) {
            folderListener.onFolderClick();
        }
    }
}
