package org.jaltavia.sdk.engine;

/**
 * Destroys the controller once. The null check makes a second release do nothing.
 */
class ReleaseTask implements Runnable {
    final TrtcEngine engine;

    ReleaseTask(TrtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.cameraController != null) {
            engine.cameraController.destroy();
            engine.cameraController = null;
        }
    }
}
