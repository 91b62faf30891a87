/*
 * The same steps apply to the camera: cameraMuted and the slot stored under
 * userProvider.getUserIndex() record the state, cameraController applies it, and publishVideo or
 * unpublishVideo is reported with a null user id. If no slot sits at that index, only the slot
 * step is skipped.
 */
package org.jaltavia.sdk.engine;

/**
 * Mutes or unmutes the local camera stream and records it on the local user's slot.
 */
class LocalVideoMuteTask implements Runnable {
    final RoomClient engine;
    final boolean mute;

    LocalVideoMuteTask(RoomClient engine, boolean mute) {
        this.engine = engine;
        this.mute = mute;
    }

    @Override
    public void run() {
        engine.cameraMuted = mute;
        RemoteStreamSlot self = engine.remoteUsers.get(engine.userProvider.getUserIndex());
        if (self != null) {
            self.getStream().setVideoMuted(mute);
        }
        engine.cameraController.muteLocalVideo(mute);
        engine.reportEvent(mute ? "unpublishVideo" : "publishVideo", null, System.currentTimeMillis(), System.currentTimeMillis(), 1);
    }
}
