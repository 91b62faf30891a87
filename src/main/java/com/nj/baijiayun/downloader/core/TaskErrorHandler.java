/*
 * RxJava error consumer for task creation. It only logs the throwable under the DownloadController
 * tag, so the failure reaches no caller and no record status changes.
 */
package com.nj.baijiayun.downloader.core;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * A task that could not be created (video info not loaded, no definition) is logged.
 */
class TaskErrorHandler implements Consumer<Throwable> {
    final DownloadController controller;

    TaskErrorHandler(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.e("DownloadController", "create download task failed", throwable);
    }
}
