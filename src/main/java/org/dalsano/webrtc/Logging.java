/*
 * Sends the SDK's log messages to Android's log under one tag. Each message is prefixed with the
 * caller's tag, and messages below the minimum severity are dropped.
 */
package org.dalsano.webrtc;

import android.util.Log;

/**
 * The media SDK's log: messages at or above the chosen severity go to logcat.
 */
public class Logging {
    private static final String TAG = "org.dalsano.webrtc";

    public enum Severity {
        /**
         * The order of declaration is the order of severity. The filter compares ordinals, so
         * inserting a value moves the thresholds.
         */
        LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    private static Severity minSeverity = Severity.LS_INFO;

    public static void setMinSeverity(Severity severity) {
        minSeverity = severity;
    }

    public static void log(String tag, String message) {
        log(Severity.LS_INFO, tag, message);
    }

    public static void log(Severity severity, String tag, String message) {
        // With the minimum at LS_WARNING, LS_INFO (1 < 2) is dropped and LS_ERROR passes. A
        // minimum of LS_NONE silences everything, and a message marked LS_NONE is never written.
        if (severity.ordinal() < minSeverity.ordinal() || severity == Severity.LS_NONE) {
            return;
        }
        switch (severity) {
            case LS_ERROR:
                Log.e(TAG, tag + ": " + message);
                break;
            case LS_WARNING:
                Log.w(TAG, tag + ": " + message);
                break;
            case LS_INFO:
                Log.i(TAG, tag + ": " + message);
                break;
            // Only LS_VERBOSE reaches this case.
            default:
                Log.v(TAG, tag + ": " + message);
                break;
        }
    }
}
