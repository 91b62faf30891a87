/*
 * Bridges SDK download callbacks to Realm. For each event it finds the DownloadItem whose key
 * equals the task's extraInfo and writes the status, sizes and speed in one transaction, plus the
 * file path once finished. It then notifies the item's listeners and tells the controller.
 */
package com.nj.baijiayun.downloader.core;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadTask;
import com.nj.baijiayun.downloader.RealmProvider;
import com.nj.baijiayun.downloader.extra.ExtraInfoParser;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;

import io.realm.Realm;

/**
 * Writes an SDK task's state into its download record, found by the key the task's extraInfo
 * holds. Record statuses: 1 finished, 2 downloading, 3 waiting, 4 paused, 5 failed.
 */
class DownloadListenerAdapter implements DownloadListener {
    final DownloadController controller;

    DownloadListenerAdapter(DownloadController controller) {
        this.controller = controller;
    }

    /**
     * Opens and closes its own Realm for each event. When the record is gone, only the controller
     * is told.
     */
    private void update(DownloadTask task, int status) {
        Realm realm = RealmProvider.getRealm();
        DownloadItem item = realm.where(DownloadItem.class)
                .equalTo("key", ExtraInfoParser.parse(task.getVideoDownloadInfo().extraInfo)).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.setDownloadStatus(status);
            item.setCurrentSize(task.getDownloadedLength());
            item.setFileSize(task.getTotalLength());
            // Speed is kept only while downloading (status 2). Every other status stores 0.
            item.setDownloadSpeed(status == 2 ? task.getSpeed() : 0);
            if (status == 1) {
                // The file path is written only on finish, once the file is complete.
                item.setFilePath(task.getVideoFilePath());
            }
            realm.commitTransaction();
            // Called after the commit, so listeners read the committed values.
            item.notifyStatusChange();
        }
        realm.close();
        controller.onTaskUpdated(task);
    }

    @Override
    public void onStarted(DownloadTask task) {
        // A started task is recorded as waiting (3), not downloading. It moves to 2 on its first
        // progress event.
        update(task, 3);
    }

    @Override
    public void onProgress(DownloadTask task) {
        update(task, 2);
    }

    @Override
    public void onPaused(DownloadTask task) {
        update(task, 4);
    }

    @Override
    public void onError(DownloadTask task, HttpException e) {
        update(task, 5);
    }

    @Override
    public void onFinish(DownloadTask task) {
        update(task, 1);
    }

    @Override
    public void onDeleted(DownloadTask task) {
        // No record is written for a deleted task. Removing the record is left to the caller, as
        // deleteItems does.
        controller.onTaskUpdated(task);
    }
}
