/*
 * Tells the forwarder's listener that the room with the stored id closed, on the handler's thread.
 */
package org.jaltavia.sdk.adapter;

class RoomClosedTask implements Runnable {
    final HandlerEventForwarder owner;
    final String roomId;

    RoomClosedTask(HandlerEventForwarder owner, String roomId) {
        this.owner = owner;
        this.roomId = roomId;
    }

    public void run() {
        owner.listener.onRoomClosed(roomId);
    }
}
