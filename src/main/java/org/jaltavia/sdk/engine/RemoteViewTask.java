/*
 * Second step of a remote canvas bind. It stores the inner canvas in the user's slot and starts
 * TRTC remote rendering into it, using the index as a user id string.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.adapter.ProxyCanvas;

class RemoteViewTask implements Runnable {
    final RemoteCanvasTask task;

    RemoteViewTask(RemoteCanvasTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        RemoteStreamSlot slot = task.engine.remoteUsers.get(task.index);
        // An index with no slot is reported as error -1, and nothing is rendered.
        if (slot == null) {
            task.engine.listener.onError(-1);
            return;
        }

        // The canvas must be a ProxyCanvas whose inner canvas is a TxVideoCanvas.
        ProxyCanvas canvas = (ProxyCanvas) task.canvas;
        slot.setCanvas((TxVideoCanvas) canvas.getInnerCanvas());
        task.engine.cameraController.startRemoteView(task.engine.intToString(task.index), canvas.getInnerCanvas());
    }
}
