/*
 * index is both the remoteUsers key and, through intToString, the user id given to
 * cameraController and to the report. The controller call and the report happen even when no slot
 * is tracked for that index. Unmuting reports subscribeVideo with the id; muting reports
 * unsubscribeVideo with null.
 */
package org.jaltavia.sdk.engine;

/**
 * Stops or resumes one remote user's video.
 */
class RemoteMuteTask implements Runnable {
    final RoomClient engine;
    final boolean mute;
    final int index;

    RemoteMuteTask(RoomClient engine, boolean mute, int index) {
        this.engine = engine;
        this.mute = mute;
        this.index = index;
    }

    @Override
    public void run() {
        RemoteStreamSlot slot = engine.remoteUsers.get(index);
        if (slot != null) {
            slot.getStream().setVideoMuted(mute);
        }
        engine.cameraController.muteRemoteVideo(engine.intToString(index), mute);
        engine.reportEvent(mute ? "unsubscribeVideo" : "subscribeVideo", mute ? null : engine.intToString(index),
                System.currentTimeMillis(), System.currentTimeMillis(), 1);
    }
}
