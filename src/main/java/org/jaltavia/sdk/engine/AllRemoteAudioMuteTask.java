package org.jaltavia.sdk.engine;

import java.util.Map;

/**
 * Mutes or unmutes all remote audio and mirrors the state onto every tracked slot.
 */
class AllRemoteAudioMuteTask implements Runnable {
    final boolean enabled;
    final RoomClient engine;

    AllRemoteAudioMuteTask(RoomClient engine, boolean enabled) {
        this.engine = engine;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        engine.remoteAudioMuted = this.enabled;

        engine.cameraController.muteAllAudio(this.enabled);

        for (Map.Entry<Integer, RemoteStreamSlot> entry : engine.remoteUsers.entrySet()) {
            entry.getValue().getStream().setAudioMuted(this.enabled);
            // One event is reported per slot. The user id is sent only on subscribe; on
            // unsubscribe it is null.
            engine.reportEvent(this.enabled ? "unsubscribeAudio" : "subscribeAudio", this.enabled ? null : entry.getValue().getStream().getUserId(),
                    System.currentTimeMillis(), System.currentTimeMillis(), 1);
        }
    }
}
