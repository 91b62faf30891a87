/*
 * Notified after a new SDK task has been started, along with the record it was made for.
 */
package com.nj.baijiayun.downloader.core;

import com.baijiayun.download.DownloadTask;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;

/**
 * 下载任务创建并开始后回调
 */
public interface TaskCreateCallback {

    void onTaskCreated(DownloadTask task, DownloadItem item);
}
