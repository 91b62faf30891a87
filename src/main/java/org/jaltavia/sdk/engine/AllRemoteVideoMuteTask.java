package org.jaltavia.sdk.engine;

import java.util.Map;

/**
 * Mutes or unmutes all remote video and mirrors the state onto every tracked slot.
 */
class AllRemoteVideoMuteTask implements Runnable {
    final boolean enabled;
    final RoomClient engine;

    AllRemoteVideoMuteTask(RoomClient engine, boolean enabled) {
        this.engine = engine;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        engine.remoteVideoMuted = this.enabled;

        engine.cameraController.muteAllVideo(this.enabled);

        for (Map.Entry<Integer, RemoteStreamSlot> entry : engine.remoteUsers.entrySet()) {
            entry.getValue().getStream().setVideoMuted(this.enabled);
            // One event is reported per slot. The user id is sent only on subscribe; on
            // unsubscribe it is null.
            engine.reportEvent(this.enabled ? "unsubscribeVideo" : "subscribeVideo", this.enabled ? null : entry.getValue().getStream().getUserId(),
                    System.currentTimeMillis(), System.currentTimeMillis(), 1);
        }
    }
}
