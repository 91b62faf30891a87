/*
 * Holds the two parts of the video download list: unfinished records, and finished ones keyed by
 * their parent record. It reports itself empty only when both parts are empty.
 */
package com.nj.baijiayun.module_download.bean;

import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.realmbean.DownloadParent;

import java.util.List;
import java.util.Map;

/**
 * The video download list's data: unfinished records, and finished ones grouped by course.
 */
public class VideoWrapperBean {
    private List<DownloadItem> downloadingItems;
    private Map<DownloadParent, List<DownloadItem>> downloadedItems;

    public List<DownloadItem> getDownloadingItems() {
        return downloadingItems;
    }

    public void setDownloadingItems(List<DownloadItem> downloadingItems) {
        this.downloadingItems = downloadingItems;
    }

    public Map<DownloadParent, List<DownloadItem>> getDownloadedItems() {
        return downloadedItems;
    }

    @SuppressWarnings("unchecked")
    public void setDownloadedItems(Map<? extends DownloadParent, List<DownloadItem>> downloadedItems) {
        // The unchecked cast stores the caller's map object itself, which lets a map keyed by a
        // DownloadParent subtype be kept here; later changes to that map show through this getter.
        this.downloadedItems = (Map<DownloadParent, List<DownloadItem>>) downloadedItems;
    }

    public boolean isEmpty() {
        return downloadingItems.isEmpty() && downloadedItems.isEmpty();
    }
}
