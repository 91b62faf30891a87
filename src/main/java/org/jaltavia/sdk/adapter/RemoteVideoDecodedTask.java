/*
 * Carries the uid, width and height of the first decoded remote video frame and passes them
 * unchanged to the forwarder's listener when the handler runs it.
 */
package org.jaltavia.sdk.adapter;

class RemoteVideoDecodedTask implements Runnable {
    final HandlerEventForwarder owner;
    final int uid;
    final int width;
    final int height;

    RemoteVideoDecodedTask(HandlerEventForwarder owner, int uid, int width, int height) {
        this.owner = owner;
        this.uid = uid;
        this.width = width;
        this.height = height;
    }

    public void run() {
        owner.listener.firstRemoteVideoFrameDecoded(uid, width, height);
    }
}
