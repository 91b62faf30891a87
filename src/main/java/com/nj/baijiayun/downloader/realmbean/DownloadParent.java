/*
 * Owner that groups downloaded records, identified by id and shown by name.
 */
package com.nj.baijiayun.downloader.realmbean;

/**
 * 下载记录所属的课程(文件夹)，已下载列表按它归类
 */
public interface DownloadParent {

    String getId();

    String getName();
}
