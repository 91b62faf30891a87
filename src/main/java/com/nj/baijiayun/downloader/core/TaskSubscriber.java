/*
 * RxJava success consumer for task creation. It binds the new task to the controller's shared
 * listener, so progress gets written into records, then starts the task and tells the optional
 * callback which record the task belongs to.
 */
package com.nj.baijiayun.downloader.core;

import com.baijiayun.download.DownloadTask;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;

import io.reactivex.functions.Consumer;

/**
 * Receives a created SDK task: hands it the controller's listener, starts it and tells the
 * callback, with the record (referrer) the task was created for.
 */
class TaskSubscriber implements Consumer<DownloadTask> {
    final DownloadController controller;
    final TaskCreateCallback callback;
    final DownloadItem referrer;

    TaskSubscriber(DownloadController controller, TaskCreateCallback callback, DownloadItem referrer) {
        this.controller = controller;
        this.callback = callback;
        this.referrer = referrer;
    }

    @Override
    public void accept(DownloadTask task) {
        // The listener is set before the start, so events from the start itself are received.
        task.setDownloadListener(controller.listener);
        controller.startTaskInternal(task);
        // callback may be null. referrer is passed back exactly as it was given to the
        // constructor.
        if (callback != null) {
            callback.onTaskCreated(task, referrer);
        }
    }
}
