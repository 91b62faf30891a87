/*
 * Carries no data; when run it tells the forwarder's listener that screen capture started.
 */
package org.jaltavia.sdk.adapter;

class ScreenCaptureStartedTask implements Runnable {
    final HandlerEventForwarder owner;

    ScreenCaptureStartedTask(HandlerEventForwarder owner) {
        this.owner = owner;
    }


    public void run() {
        owner.listener.onScreenCaptureStarted();
    }
}
