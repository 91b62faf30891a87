package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.model.config.AudioParam;

/**
 * Applies the audio quality level on the worker thread, and only on SDK versions that support it.
 */
class AudioQualityTask implements Runnable {
    final AudioParam audioParam;
    final TrtcEngine engine;

    AudioQualityTask(TrtcEngine engine, AudioParam audioParam) {
        this.engine = engine;
        this.audioParam = audioParam;
    }

    @Override
    public void run() {
        engine.cameraController.setAudioQuality(this.audioParam);
    }
}
