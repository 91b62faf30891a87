/*
 * Tells the forwarder's listener whether video from the stored uid is available, and tests the
 * listener for null again at run time, unlike the other forwarder tasks.
 */
package org.jaltavia.sdk.adapter;

class UserVideoTask implements Runnable {
    final HandlerEventForwarder owner;
    final int uid;
    final boolean available;

    UserVideoTask(HandlerEventForwarder owner, int uid, boolean available) {
        this.owner = owner;
        this.uid = uid;
        this.available = available;
    }

    public void run() {
        if (null != owner.listener) {
            owner.listener.onUserVideoAvailable(uid, available);
        }
    }
}
