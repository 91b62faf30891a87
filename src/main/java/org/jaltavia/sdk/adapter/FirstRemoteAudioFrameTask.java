/*
 * Passes the uid of the first remote audio frame event to the forwarder's listener when run.
 */
package org.jaltavia.sdk.adapter;

class FirstRemoteAudioFrameTask implements Runnable {
    final HandlerEventForwarder owner;
    final int uid;

    FirstRemoteAudioFrameTask(HandlerEventForwarder owner, int uid) {
        this.owner = owner;
        this.uid = uid;
    }

    public void run() {
        owner.listener.onFirstRemoteAudioFrame(uid);
    }
}
