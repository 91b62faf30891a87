/*
 * Starts the remote view for the stored uid with the stored canvas on the owner's engine, and
 * reads the engine field when it runs, not when it is built.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.BRTCCanvas;

class SetRemoteCanvasTask implements Runnable {
    final BRTCAdapterImpl owner;
    final int uid;
    final BRTCCanvas canvas;

    SetRemoteCanvasTask(BRTCAdapterImpl owner, int uid, BRTCCanvas canvas) {
        this.owner = owner;
        this.uid = uid;
        this.canvas = canvas;
    }

    public void run() {
        owner.engine.startRemoteView(uid, canvas);
    }
}
