/*
 * Queued task that turns mirroring of the encoded local video on or off through the TRTC wrapper.
 */
package org.jaltavia.sdk.engine;

class MirrorTask implements Runnable {
    final boolean enabled;
    final RoomClient engine;

    MirrorTask(RoomClient engine, boolean enabled) {
        this.engine = engine;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        engine.cameraController.setEncoderMirror(this.enabled);
    }
}
