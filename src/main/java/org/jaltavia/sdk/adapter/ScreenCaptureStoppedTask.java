/*
 * Holds the stop reason code and passes it to the forwarder's listener onScreenCaptureStopped when
 * the handler runs it.
 */
package org.jaltavia.sdk.adapter;

class ScreenCaptureStoppedTask implements Runnable {
    final HandlerEventForwarder owner;
    final int reason;

    ScreenCaptureStoppedTask(HandlerEventForwarder owner, int reason) {
        this.owner = owner;
        this.reason = reason;
    }

    public void run() {
        owner.listener.onScreenCaptureStopped(reason);
    }
}
