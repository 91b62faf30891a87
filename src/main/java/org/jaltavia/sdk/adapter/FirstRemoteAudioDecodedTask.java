/*
 * Tells the forwarder's listener, on the handler's thread, that the first remote audio frame from
 * uid was decoded.
 */
package org.jaltavia.sdk.adapter;

class FirstRemoteAudioDecodedTask implements Runnable {
    final HandlerEventForwarder owner;
    final int uid;

    FirstRemoteAudioDecodedTask(HandlerEventForwarder owner, int uid) {
        this.owner = owner;
        this.uid = uid;
    }

    public void run() {
        owner.listener.firstRemoteAudioFrameDecoded(uid);
    }
}
