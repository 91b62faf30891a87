/*
 * Subscriber for created playback tasks. It adds nothing to TaskSubscriber, so these tasks get the
 * same listener, start and callback.
 */
package com.nj.baijiayun.downloader.core;

import com.nj.baijiayun.downloader.realmbean.DownloadItem;

/**
 * Receives a created playback (video plus signal) task; handled as any other task.
 */
class PlaybackSubscriber extends TaskSubscriber {

    PlaybackSubscriber(DownloadController controller, TaskCreateCallback callback, DownloadItem referrer) {
        super(controller, callback, referrer);
    }
}
