/*
 * Tells the forwarder's listener, when the handler runs it, whether the sub-stream of the stored
 * uid is available.
 */
package org.jaltavia.sdk.adapter;

class UserSubStreamTask implements Runnable {
    final HandlerEventForwarder owner;
    final int uid;
    final boolean available;

    UserSubStreamTask(HandlerEventForwarder owner, int uid, boolean available) {
        this.owner = owner;
        this.uid = uid;
        this.available = available;
    }

    public void run() {
        owner.listener.onUserSubStreamAvailable(uid, available);
    }
}
