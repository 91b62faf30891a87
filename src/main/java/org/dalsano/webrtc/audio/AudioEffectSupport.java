/*
 * Reports whether the platform offers hardware echo cancellation and noise suppression, using the
 * audiofx availability checks.
 */
package org.dalsano.webrtc.audio;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

/**
 * Whether the device offers hardware echo cancellation and noise suppression.
 */
class AudioEffectSupport {

    static boolean isHwAecSupported() {
        return AcousticEchoCanceler.isAvailable();
    }

    static boolean isHwNsSupported() {
        return NoiseSuppressor.isAvailable();
    }
}
