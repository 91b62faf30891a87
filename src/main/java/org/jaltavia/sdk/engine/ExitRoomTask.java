/*
 * Queued task that asks the TRTC wrapper to leave the current room.
 */
package org.jaltavia.sdk.engine;

class ExitRoomTask implements Runnable {
    final RoomClient engine;

    ExitRoomTask(RoomClient engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.cameraController.exitRoom();
    }
}
