/*
 * Carries no data; when run it tells the forwarder's listener that screen capture resumed.
 */
package org.jaltavia.sdk.adapter;

class ScreenCaptureResumedTask implements Runnable {
    final HandlerEventForwarder owner;

    ScreenCaptureResumedTask(HandlerEventForwarder owner) {
        this.owner = owner;
    }

    public void run() {
        owner.listener.onScreenCaptureResumed();
    }
}
