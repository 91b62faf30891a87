/*
 * Passes the stored UserOfflineReason, kept in a field named stats, to the forwarder's listener
 * onLeaveRoom when run.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.UserOfflineReason;

class LeaveRoomTask implements Runnable {
    final HandlerEventForwarder owner;
    final UserOfflineReason stats;

    LeaveRoomTask(HandlerEventForwarder owner, UserOfflineReason stats) {
        this.owner = owner;
        this.stats = stats;
    }

    public void run() {
        owner.listener.onLeaveRoom(stats);
    }
}
