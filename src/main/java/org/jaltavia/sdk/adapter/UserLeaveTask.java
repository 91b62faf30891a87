/*
 * Replays onUserLeave with its three stored values in the order received; the forwarder puts the
 * room id in uid, the user id in reason and the offline reason in stats.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.UserOfflineReason;

class UserLeaveTask implements Runnable {
    final HandlerEventForwarder owner;
    final String uid;
    final int reason;
    final UserOfflineReason stats;

    UserLeaveTask(HandlerEventForwarder owner, String uid, int reason, UserOfflineReason stats) {
        this.owner = owner;
        this.uid = uid;
        this.reason = reason;
        this.stats = stats;
    }

    public void run() {
        owner.listener.onUserLeave(uid, reason, stats);
    }
}
