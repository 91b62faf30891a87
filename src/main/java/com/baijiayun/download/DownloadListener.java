/*
 * Lifecycle callbacks a DownloadTask sends its listener: start, progress, pause, an error with its
 * HTTP failure, finish and deletion.
 */
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

/**
 * 下载任务回调，在主线程调用
 */
public interface DownloadListener {

    void onStarted(DownloadTask task);

    void onProgress(DownloadTask task);

    void onPaused(DownloadTask task);

    void onError(DownloadTask task, HttpException e);

    void onFinish(DownloadTask task);

    void onDeleted(DownloadTask task);
}
