/*
 * The assignment replaces any earlier listener; passing null leaves engine.listener null, so later
 * readers find no handler.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.IBRTCEventHandler;

/**
 * Installs the listener from the worker thread, so it is set in order with the other tasks.
 */
class SetEventHandlerTask implements Runnable {
    final IBRTCEventHandler listener;
    final RoomClient engine;

    SetEventHandlerTask(RoomClient engine, IBRTCEventHandler listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void run() {
        engine.listener = listener;
    }
}
