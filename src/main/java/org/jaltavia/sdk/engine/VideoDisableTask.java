/*
 * Stops local video. It detaches the canvas from the local user's slot so size reports no longer
 * reach it, and sets one of the local user's state flags to false. It then stops the preview and
 * reports a videoDisable event.
 */
package org.jaltavia.sdk.engine;

class VideoDisableTask implements Runnable {
    final RoomClient engine;

    VideoDisableTask(RoomClient engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        RemoteStreamSlot remoteStream = engine.remoteUsers.get(engine.userProvider.getUserIndex());
        if (remoteStream != null) {
            remoteStream.setCanvas(null);
        }
        engine.updateRemoteState(engine.userProvider.getUserIndex(), false, null, null, null);
        engine.cameraController.stopPreview();
        engine.reportEvent("videoDisable", null, System.currentTimeMillis(), System.currentTimeMillis(), 1);
    }
}
