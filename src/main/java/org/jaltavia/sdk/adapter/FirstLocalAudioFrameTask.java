/*
 * Delivers the elapsed value for the first sent local audio frame to the forwarder's listener when
 * the handler runs it.
 */
package org.jaltavia.sdk.adapter;

class FirstLocalAudioFrameTask implements Runnable {
    final HandlerEventForwarder owner;
    final int elapsed;

    FirstLocalAudioFrameTask(HandlerEventForwarder owner, int elapsed) {
        this.owner = owner;
        this.elapsed = elapsed;
    }

    public void run() {
        owner.listener.onSendFirstLocalAudioFrame(elapsed);
    }
}
