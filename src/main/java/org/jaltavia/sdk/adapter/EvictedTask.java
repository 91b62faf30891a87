/*
 * Carries the room id and reason of an eviction and calls the forwarder's listener onEvicted with
 * both, in that order, when run.
 */
package org.jaltavia.sdk.adapter;

class EvictedTask implements Runnable {
    final HandlerEventForwarder owner;
    final String roomId;
    final int reason;

    EvictedTask(HandlerEventForwarder owner,
                String roomId,
                int reason) {
        this.owner = owner;
        this.roomId = roomId;
        this.reason = reason;
    }

    public void run() {
        owner.listener.onEvicted(roomId, reason);
    }
}
