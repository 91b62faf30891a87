/*
 * Delivers the elapsed value for the first sent local video frame to the forwarder's listener when
 * the handler runs it.
 */
package org.jaltavia.sdk.adapter;

class FirstLocalVideoFrameTask implements Runnable {
    final HandlerEventForwarder owner;
    final int elapsed;

    FirstLocalVideoFrameTask(HandlerEventForwarder owner, int elapsed) {
        this.owner = owner;
        this.elapsed = elapsed;
    }

    public void run() {
        owner.listener.onSendFirstLocalVideoFrame(elapsed);
    }
}
