package org.jaltavia.sdk.adapter;

/**
 * Despite its name, this task always releases the engine.
 */
class NoArgEngineTask implements Runnable {
    final BRTCAdapterImpl owner;

    NoArgEngineTask(BRTCAdapterImpl owner) {
        this.owner = owner;
    }

    public void run() {
        owner.engine.stopLocalPreview();
    }
}
