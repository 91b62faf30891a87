/*
 * The two kinds of download task, told apart by the files they fetch.
 */
package com.baijiayun.download.constant;

/**
 * 点播下载(单个文件)或回放下载(视频和信令)
 */
public enum DownloadType {
    Video, Playback
}
