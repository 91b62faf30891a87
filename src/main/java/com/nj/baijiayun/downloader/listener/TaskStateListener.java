/*
 * Callbacks for a download record's state: one each for waiting, progress, paused and failed, plus
 * a general onUpdate.
 */
package com.nj.baijiayun.downloader.listener;

import com.nj.baijiayun.downloader.realmbean.DownloadItem;

/**
 * 下载记录状态变化回调，由 DownloadItem.notifyStatusChange 调用
 */
public interface TaskStateListener {

    void onWaiting(DownloadItem item);

    void onProgress(DownloadItem item);

    void onPaused(DownloadItem item);

    void onFailed(DownloadItem item);

    void onUpdate(DownloadItem item);
}
