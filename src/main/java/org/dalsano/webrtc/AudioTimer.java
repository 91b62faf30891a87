/*
 * Holds one audio device's start time and frame count; reset starts a new count from now.
 */
package org.dalsano.webrtc;

import android.os.SystemClock;

/**
 * Timing of an audio device: when it started and how many frames it has handled since.
 */
public class AudioTimer {

    public static class TimerState {
        private long startMs;
        private long frames;

        public void reset() {
            // elapsedRealtime keeps counting through deep sleep and is not moved by changes to the
            // wall clock.
            startMs = SystemClock.elapsedRealtime();
            frames = 0;
        }
    }
}
