/*
 * Queued task that sets how the remote user at the given index is scaled in its view; the wrapper
 * maps fill and fit to TRTC fill modes.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.RenderMode;

class RenderModeTask implements Runnable {
    final int index;
    final RenderMode renderMode;
    final RoomClient engine;

    RenderModeTask(RoomClient engine, int index, RenderMode renderMode) {
        this.engine = engine;
        this.index = index;
        this.renderMode = renderMode;
    }

    @Override
    public void run() {
        engine.cameraController.setRemoteRenderMode(engine.intToString(index), renderMode);
    }
}
