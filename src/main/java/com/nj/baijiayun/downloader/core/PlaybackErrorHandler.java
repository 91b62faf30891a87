/*
 * Error handler for playback task creation. It inherits TaskErrorHandler's logging unchanged.
 */
package com.nj.baijiayun.downloader.core;

/**
 * A playback task that could not be created is logged, as any other task.
 */
class PlaybackErrorHandler extends TaskErrorHandler {

    PlaybackErrorHandler(DownloadController controller) {
        super(controller);
    }
}
