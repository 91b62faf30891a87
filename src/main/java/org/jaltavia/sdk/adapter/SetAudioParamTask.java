/*
 * The AudioParam object itself is held, not its level, so a change to params.level made before run
 * executes is what reaches the engine.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.model.param.AudioParam;

/**
 * Runs setAudioParam on the engine; it is meant to be posted to the adapter's
 * worker.
 */
class SetAudioParamTask implements Runnable {
    final BRTCAdapterImpl owner;
    final AudioParam params;

    SetAudioParamTask(BRTCAdapterImpl owner, AudioParam params) {
        this.owner = owner;
        this.params = params;
    }

    public void run() {
        owner.engine.setAudioParam(params);
    }
}
