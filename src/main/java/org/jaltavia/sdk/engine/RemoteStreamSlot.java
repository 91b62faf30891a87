/*
 * Pairs a remote user's info with the canvas that renders it. It also keeps the last reported
 * video size, so a canvas attached later is still sized.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.model.remote.RemoteUserInfo;

public class RemoteStreamSlot {
    private RemoteUserInfo stream;
    private TxVideoCanvas canvas;
    /**
     * Zero means no size has been reported yet.
     */
    private int width = 0;
    private int height = 0;

    RemoteStreamSlot(String userId) {
        stream = new RemoteUserInfo(userId, userId);
    }

    RemoteUserInfo getStream() {
        return stream;
    }

    public void setCanvas(TxVideoCanvas canvas) {
        this.canvas = canvas;
        if (this.canvas == null) {
            return;
        }

        // A canvas attached before any size arrives is left for setSize to size.
        if (width != 0 && height != 0) {
            this.canvas.setVideoSize(width, height);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.canvas == null) {
            return;
        }
        this.canvas.setVideoSize(width, height);
    }
}
