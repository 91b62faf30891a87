/*
 * Reads owner.engine only at run time, with no null check, so the engine must exist then.
 */
package org.jaltavia.sdk.adapter;

/**
 * Stops the engine's local preview when it runs.
 */
class StopLocalPreviewTask implements Runnable {
    final BRTCAdapterImpl owner;

    StopLocalPreviewTask(BRTCAdapterImpl owner) {
        this.owner = owner;
    }

    public void run() {
        owner.engine.stopLocalPreview();
    }
}
