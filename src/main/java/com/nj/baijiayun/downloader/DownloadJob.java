package com.nj.baijiayun.downloader;

/**
 * DownloadTaskBuilder.toDownloadJob 的结果
 */
public class DownloadJob {
}
