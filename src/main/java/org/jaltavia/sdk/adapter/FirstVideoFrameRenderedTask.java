/*
 * Holds the uid and the int width and height of the first rendered video frame, and hands all
 * three to the forwarder's listener when the handler runs it.
 */
package org.jaltavia.sdk.adapter;

class FirstVideoFrameRenderedTask implements Runnable {
    final HandlerEventForwarder owner;
    final int uid;
    final int width;
    final int height;

    FirstVideoFrameRenderedTask(HandlerEventForwarder owner, int uid, int width, int height) {
        this.owner = owner;
        this.uid = uid;
        this.width = width;
        this.height = height;
    }

    public void run() {
        owner.listener.onFirstVideoFrameRendered(uid, width, height);
    }
}
