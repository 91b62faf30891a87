/*
 * Turns a course-row click into a DownloadItemClickListener callback with the course id, finding
 * the wrapper through getCheckableWrapper so the summary-row offset is applied; the adapter
 * position is passed on unchanged.
 */
package com.nj.baijiayun.module_download.adapter;

import android.view.View;

import com.nj.baijiayun.downloader.realmbean.DownloadParent;

class VideoItemClickListener extends VideoDownloadAdapter.ItemClickListener {
    final VideoDownloadAdapter adapter;

    VideoItemClickListener(VideoDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, View v) {
        if (adapter.downloadItemClickListener != null) {
            DownloadParent course = adapter.getCheckableWrapper(position).getItem();
            adapter.downloadItemClickListener.onDownloadItemClick(course.getId(), position);
        }
    }
}
