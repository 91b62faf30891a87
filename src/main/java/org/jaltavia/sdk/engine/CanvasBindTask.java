/*
 * Binds a local canvas to the client, then posts a VideoEnableTask to the worker handler, so
 * preview starts only after binding has run.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.BRTCCanvas;

class CanvasBindTask implements Runnable {
    final BRTCCanvas canvas;
    final RoomClient engine;

    CanvasBindTask(RoomClient engine, BRTCCanvas canvas) {
        this.engine = engine;
        this.canvas = canvas;
    }

    @Override
    public void run() {
        engine.bindCanvas(canvas);
        engine.workerHandler.post(new VideoEnableTask(this));
    }
}
