/*
 * Turns a task's extraInfo into a record key, mapping null to an empty string so key queries never
 * receive null.
 */
package com.nj.baijiayun.downloader.extra;

/**
 * 解析下载任务的 extraInfo：其中保存的是对应下载记录(DownloadItem)的key
 */
public class ExtraInfoParser {

    public static String parse(String extraInfo) {
        return extraInfo == null ? "" : extraInfo;
    }
}
