/*
 * Starts local preview with the stored canvas on the owner's engine, and reads the engine field
 * only when it runs.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.BRTCCanvas;

class SetCanvasTask implements Runnable {
    final BRTCAdapterImpl owner;
    final BRTCCanvas canvas;

    SetCanvasTask(BRTCAdapterImpl owner, BRTCCanvas canvas) {
        this.owner = owner;
        this.canvas = canvas;
    }

    public void run() {
        owner.engine.startLocalPreview(canvas);
    }
}
