/*
 * The steps run in a fixed order: the engine-wide remoteAudioMuted flag, then cameraController,
 * then each slot in remoteUsers. With no slots, only the first two change and nothing is reported.
 * With three slots, three events go out, each taking two clock reads a moment apart as its times
 * and 1 as its last argument.
 */
package org.jaltavia.sdk.engine;

import java.util.Map;

/**
 * Mutes or unmutes all remote audio and mirrors the state onto every tracked slot.
 */
class AllRemoteAudioMuteTask implements Runnable {
    final boolean muted;
    final RoomClient engine;

    AllRemoteAudioMuteTask(RoomClient engine, boolean muted) {
        this.engine = engine;
        this.muted = muted;
    }

    @Override
    public void run() {
        engine.remoteAudioMuted = this.muted;

        engine.cameraController.muteAllAudio(this.muted);

        for (Map.Entry<Integer, RemoteStreamSlot> entry : engine.remoteUsers.entrySet()) {
            entry.getValue().getStream().setAudioMuted(this.muted);
            // One event is reported per slot. The user id is sent only on subscribe; on
            // unsubscribe it is null.
            engine.reportEvent(this.muted ? "unsubscribeAudio" : "subscribeAudio", this.muted ? null : entry.getValue().getStream().getUserId(),
                    System.currentTimeMillis(), System.currentTimeMillis(), 1);
        }
    }
}
