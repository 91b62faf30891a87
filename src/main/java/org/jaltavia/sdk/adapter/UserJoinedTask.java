/*
 * Passes its two stored values to onUserJoined in the order received; the forwarder stores the
 * room id in uid and the user id in elapsed.
 */
package org.jaltavia.sdk.adapter;

class UserJoinedTask implements Runnable {
    final HandlerEventForwarder owner;
    final String uid;
    final int elapsed;

    UserJoinedTask(HandlerEventForwarder owner, String uid, int elapsed) {
        this.owner = owner;
        this.uid = uid;
        this.elapsed = elapsed;
    }

    public void run() {
        owner.listener.onUserJoined(uid, elapsed);
    }
}
