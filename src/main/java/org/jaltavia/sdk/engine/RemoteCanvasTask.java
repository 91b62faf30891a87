/*
 * Binds a canvas for the remote user at the given index, then posts a RemoteViewTask to the worker
 * handler to attach the canvas and start remote rendering.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.BRTCCanvas;

class RemoteCanvasTask implements Runnable {
    final BRTCCanvas canvas;
    final int index;
    final RoomClient engine;

    RemoteCanvasTask(RoomClient engine, BRTCCanvas canvas, int index) {
        this.engine = engine;
        this.canvas = canvas;
        this.index = index;
    }

    @Override
    public void run() {
        engine.bindCanvas(canvas);
        engine.workerHandler.post(new RemoteViewTask(this));
    }
}
