/*
 * Controls one download with start, pause, cancel, restart and file deletion, and reports its
 * events to one listener. It also exposes lengths, speed, progress, status, type, and the video
 * and signal file details.
 */
package com.baijiayun.download;

import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;

/**
 * 下载任务
 */
public interface DownloadTask {

    void start();

    void pause();

    void cancel();

    void restart();

    void deleteFiles();

    void setDownloadListener(DownloadListener listener);

    long getDownloadedLength();

    long getTotalLength();

    long getSpeed();

    float getProgress();

    TaskStatus getTaskStatus();

    DownloadType getDownloadType();

    DownloadModel getVideoDownloadInfo();

    DownloadModel getSignalDownloadInfo();

    long getVideoDuration();

    String getVideoFilePath();

    String getVideoFileName();

    String getSignalFilePath();

    String getSignalFileName();
}
