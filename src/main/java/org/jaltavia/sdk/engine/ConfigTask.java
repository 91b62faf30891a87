package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.EngineListener;

/**
 * Installs the listener from the worker thread, so it is set in order with the other tasks.
 */
class ConfigTask implements Runnable {
    final EngineListener listener;
    final TrtcEngine engine;

    ConfigTask(TrtcEngine engine, EngineListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void run() {
        engine.listener = listener;
    }
}
