/*
 * Stand-in for the Vloud SDK's VloudDataChannel (org.dalsano.webrtc.sdk): the channel the engine
 * sends its stats and action reports over. This stand-in has no server to send to: it keeps the
 * messages it was given while started and logs them.
 */
package org.dalsano.webrtc.sdk;

import android.content.Context;

import org.dalsano.webrtc.Logging;

import java.util.ArrayList;
import java.util.List;

public class VloudDataChannel {
    private final String appId;
    private final String streamId;
    private final List<String> sent = new ArrayList<>();
    private boolean started;

    private VloudDataChannel(String appId, String streamId) {
        this.appId = appId;
        this.streamId = streamId;
    }

    public static VloudDataChannel create(String appId, String streamId, Context context) {
        return new VloudDataChannel(appId, streamId);
    }

    public static void release(VloudDataChannel channel) {
        channel.sent.clear();
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean send(String message) {
        if (!started) {
            return false;
        }
        sent.add(message);
        Logging.log("VloudDataChannel", message);
        return true;
    }
}
