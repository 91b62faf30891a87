/*
 * Per-segment progress, pause, error and finish callbacks from a download worker; the interface
 * also extends ModelStore.
 */
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

/**
 * DownloadWorker 对单个分段的回调
 */
interface SegmentListener extends ModelStore {

    void onSegmentProgress(DownloadModel segment);

    void onSegmentPaused(DownloadModel segment);

    void onSegmentError(DownloadModel segment, HttpException e);

    void onSegmentFinished(DownloadModel segment);
}
