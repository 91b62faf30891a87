package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.model.param.AudioParam;

/**
 * Runs setVideoListener with AudioParam on the engine; it is meant to be posted to the adapter's
 * worker.
 */
class SetStreamParamsTask implements Runnable {
    final BRTCAdapterImpl owner;
    final AudioParam params;

    SetStreamParamsTask(BRTCAdapterImpl owner, AudioParam params) {
        this.owner = owner;
        this.params = params;
    }

    public void run() {
        owner.engine.setAudioParam(params);
    }
}
