/*
 * Queued task that hands an audio quality setting to the TRTC wrapper, which turns its level into
 * a quality preset only on a new enough SDK.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.model.param.AudioParam;

class AudioQualityTask implements Runnable {
    final AudioParam audioParam;
    final RoomClient engine;

    AudioQualityTask(RoomClient engine, AudioParam audioParam) {
        this.engine = engine;
        this.audioParam = audioParam;
    }

    @Override
    public void run() {
        engine.cameraController.setAudioQuality(this.audioParam);
    }
}
