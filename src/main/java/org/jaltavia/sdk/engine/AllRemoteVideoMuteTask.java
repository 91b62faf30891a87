/*
 * The steps mirror the audio task on the video side: remoteVideoMuted is set first,
 * cameraController.muteAllVideo second, then every slot's stream. Events follow the slots, so an
 * empty remoteUsers reports nothing although the mute still reaches the controller. Unmuting two
 * slots reports two subscribeVideo events, each naming that slot's user id.
 */
package org.jaltavia.sdk.engine;

import java.util.Map;

/**
 * Mutes or unmutes all remote video and mirrors the state onto every tracked slot.
 */
class AllRemoteVideoMuteTask implements Runnable {
    final boolean muted;
    final RoomClient engine;

    AllRemoteVideoMuteTask(RoomClient engine, boolean muted) {
        this.engine = engine;
        this.muted = muted;
    }

    @Override
    public void run() {
        engine.remoteVideoMuted = this.muted;

        engine.cameraController.muteAllVideo(this.muted);

        for (Map.Entry<Integer, RemoteStreamSlot> entry : engine.remoteUsers.entrySet()) {
            entry.getValue().getStream().setVideoMuted(this.muted);
            // One event is reported per slot. The user id is sent only on subscribe; on
            // unsubscribe it is null.
            engine.reportEvent(this.muted ? "unsubscribeVideo" : "subscribeVideo", this.muted ? null : entry.getValue().getStream().getUserId(),
                    System.currentTimeMillis(), System.currentTimeMillis(), 1);
        }
    }
}
