/*
 * Feeds LPWSServer's subscription dispatch from a signal engine instead of the socket. The
 * constructor registers this object as the engine's listener. Ungrouped signals are each replayed
 * through onMessage as JSON text, and grouped signals go to dispatchSignals under the key the
 * engine supplies. Reconnect handling is overridden with a final no-op, so LPWSServer's address
 * rotation never runs for this class or its subclasses.
 */
package com.baijiayun.playback.mockserver;

import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;

import java.util.List;

public class SignalServer extends LPWSServer implements SAEngine.OnSignalListener {

    private SAEngine engine;

    public SignalServer(SAEngine engine) {
        this.engine = engine;
        this.engine.setSignalListener(this);
    }

    public final SAEngine getEngine() {
        return engine;
    }

    @Override
    public void onSignalRecv(SAEngine engine, List<? extends Signal> signals) {
        for (Signal signal : signals) {
            // Passing null as the client is fine here because onMessage never reads its client
            // argument.
            onMessage(null, signal.toString());
        }

    }

    @Override
    public void onSignalRecv(SAEngine engine, List<? extends Signal> signals, String response_keys) {
        // Empty batches are skipped, so subscribers never receive an empty list through this path.
        if (!signals.isEmpty()) {
            dispatchSignals(null, signals, response_keys);
        }
    }

    @Override
    public void onFailure(BJWebSocketClient BJWebSocketClient, Throwable t) {

    }

    @Override
    public final void onReconnect(BJWebSocketClient bjWebSocketClient) {

    }


}
