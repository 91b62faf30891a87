/*
 * Runnable that, when run, adds a TxVideoCanvas's surface view into that canvas's own container.
 */
package org.jaltavia.sdk.engine;

class AddViewRunnable implements Runnable {
    final TxVideoCanvas renderer;

    AddViewRunnable(TxVideoCanvas r) {
        renderer = r;
    }

    @Override
    public void run() {
        renderer.container.addView(renderer.surfaceView);
    }

}
