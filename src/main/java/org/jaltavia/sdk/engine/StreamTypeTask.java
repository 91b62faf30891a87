/*
 * Queued task that picks the big or small video stream for the remote user at the given index; any
 * type other than big maps to the TRTC small stream.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.VideoStreamType;

class StreamTypeTask implements Runnable {
    final int index;
    final VideoStreamType streamType;
    final RoomClient engine;

    StreamTypeTask(RoomClient engine, int index, VideoStreamType streamType) {
        this.engine = engine;
        this.index = index;
        this.streamType = streamType;
    }

    @Override
    public void run() {
        engine.cameraController.setRemoteStreamType(engine.intToString(index), streamType);
    }
}
