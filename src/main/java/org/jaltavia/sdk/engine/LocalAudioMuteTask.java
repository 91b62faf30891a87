/*
 * The order is micMuted, then the local user's slot, found in remoteUsers under userProvider's
 * index, then cameraController, then the report. A missing slot only skips that one step. The
 * reported user id is null for mute and unmute alike.
 */
package org.jaltavia.sdk.engine;

/**
 * Mutes or unmutes the local microphone stream and records it on the local user's slot.
 */
class LocalAudioMuteTask implements Runnable {
    final RoomClient engine;
    final boolean mute;

    LocalAudioMuteTask(RoomClient engine, boolean mute) {
        this.engine = engine;
        this.mute = mute;
    }

    @Override
    public void run() {
        engine.micMuted = mute;
        RemoteStreamSlot self = engine.remoteUsers.get(engine.userProvider.getUserIndex());
        if (self != null) {
            self.getStream().setAudioMuted(mute);
        }
        engine.cameraController.muteLocalAudio(mute);
        engine.reportEvent(mute ? "unpublishAudio" : "publishAudio", null, System.currentTimeMillis(), System.currentTimeMillis(), 1);
    }
}
