/*
 * Carries no data; when run it tells the forwarder's listener that screen capture paused.
 */
package org.jaltavia.sdk.adapter;

class ScreenCapturePausedTask implements Runnable {
    final HandlerEventForwarder owner;

    ScreenCapturePausedTask(HandlerEventForwarder owner) {
        this.owner = owner;
    }


    public void run() {
        owner.listener.onScreenCapturePaused();
    }
}
