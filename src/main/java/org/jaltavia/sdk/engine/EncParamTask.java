/*
 * Queued task that forwards video encoder settings to the TRTC wrapper, which converts them into a
 * TRTC encoder parameter before applying them.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.model.param.EncParam;

class EncParamTask implements Runnable {
    final EncParam encParam;
    final RoomClient engine;

    EncParamTask(RoomClient engine, EncParam encParam) {
        this.engine = engine;
        this.encParam = encParam;
    }

    @Override
    public void run() {
        engine.cameraController.setEncParam(this.encParam);
    }
}
