/*
 * Tells the forwarder's listener, when the handler runs it, whether audio from the stored uid is
 * now available.
 */
package org.jaltavia.sdk.adapter;

class UserAudioTask implements Runnable {
    final HandlerEventForwarder owner;
    final int uid;
    final boolean available;

    UserAudioTask(HandlerEventForwarder owner, int uid, boolean available) {
        this.owner = owner;
        this.uid = uid;
        this.available = available;
    }

    public void run() {
        owner.listener.onUserAudioAvailable(uid, available);
    }
}
