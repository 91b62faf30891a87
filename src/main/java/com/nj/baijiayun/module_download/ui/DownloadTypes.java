/*
 * Holds the download types, playback and video, that the video download list observes together in
 * one query.
 */
package com.nj.baijiayun.module_download.ui;

import com.nj.baijiayun.downloader.DownloadManager2;

public class DownloadTypes {
    public static final DownloadManager2.DownloadConfig[] TYPES = {DownloadManager2.DownloadConfig.TYPE_PLAY_BACK, DownloadManager2.DownloadConfig.TYPE_VIDEO};
}
