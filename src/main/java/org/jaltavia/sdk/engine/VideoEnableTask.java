/*
 * Second step of a local canvas bind. It sets one of the local user's state flags to true and
 * makes sure a slot exists under the local index. It then reapplies a stored video mute, gives the
 * inner canvas to the slot, starts local preview and reports videoEnable.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.adapter.ProxyCanvas;
import org.jaltavia.sdk.model.remote.RemoteUserInfo;

class VideoEnableTask implements Runnable {
    final CanvasBindTask task;

    VideoEnableTask(CanvasBindTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.engine.updateRemoteState(task.engine.userProvider.getUserIndex(), true, null,  null, null);
        RemoteStreamSlot remoteStream = task.engine.remoteUsers.get(task.engine.userProvider.getUserIndex());
        // A missing slot is created under the local index, with that index as its user id.
        if (remoteStream == null) {
            remoteStream = new RemoteStreamSlot(task.engine.intToString(task.engine.userProvider.getUserIndex()));
            task.engine.remoteUsers.put(task.engine.userProvider.getUserIndex(), remoteStream);
        }

        RemoteUserInfo remoteUser = remoteStream.getStream();
        // A stored video mute is applied before preview starts.
        if (remoteUser.isVideoMuted()) {
            task.engine.cameraController.muteLocalVideo(true);
        }
        // The canvas must be a ProxyCanvas whose inner canvas is a TxVideoCanvas.
        ProxyCanvas canvas = (ProxyCanvas) task.canvas;
        remoteStream.setCanvas((TxVideoCanvas) canvas.getInnerCanvas());
        task.engine.cameraController.startLocalPreview(canvas.getInnerCanvas());
        task.engine.reportEvent("videoEnable", null, System.currentTimeMillis(), System.currentTimeMillis(), 1);
    }
}
