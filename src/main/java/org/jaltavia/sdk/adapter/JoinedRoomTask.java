/*
 * Delivers a joined-room event to the forwarder's listener when run. The JoinInfo is kept by
 * reference, so the listener sees it as it is at run time, not at post time.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.model.output.JoinInfo;

class JoinedRoomTask implements Runnable {
    final HandlerEventForwarder owner;
    final String roomId;
    final int uid;
    final JoinInfo info;

    JoinedRoomTask(HandlerEventForwarder owner,
                   String roomId,
                   int uid,
                   JoinInfo info) {
        this.owner = owner;
        this.roomId = roomId;
        this.uid = uid;
        this.info = info;
    }

    public void run() {
        owner.listener.onJoinedRoom(roomId, uid, info);
    }
}
