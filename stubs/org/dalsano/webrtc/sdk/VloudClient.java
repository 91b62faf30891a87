/*
 * Stand-in for the Vloud SDK's VloudClient (org.dalsano.webrtc.sdk): a plain stand-in keeping the
 * settings the engine gives it.
 */
package org.dalsano.webrtc.sdk;

import android.content.Context;

import org.dalsano.webrtc.Logging;

public class VloudClient {
    private static Logging.Severity logLevel = Logging.Severity.LS_INFO;
    private static Context appContext;

    public static void setLogLevel(Logging.Severity severity) {
        logLevel = severity;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
