/*
 * Destroys the TRTC shared instance through the wrapper and drops the client's reference to it.
 */
package org.jaltavia.sdk.engine;

class ReleaseTask implements Runnable {
    final RoomClient engine;

    ReleaseTask(RoomClient engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // The null check makes a second release do nothing.
        if (engine.cameraController != null) {
            engine.cameraController.destroy();
            engine.cameraController = null;
        }
    }
}
