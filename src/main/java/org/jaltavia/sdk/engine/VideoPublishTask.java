/*
 * Runnable that publishes or unpublishes the local user's video: it updates the local user's
 * flags, mutes or unmutes local video, starts or stops capture, then reports the action.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.model.remote.RemoteUserInfo;

class VideoPublishTask implements Runnable {

  final RoomClient engine;

  final boolean unpublish;

  VideoPublishTask(RoomClient engine, boolean unpublish) {
    this.engine = engine;
    this.unpublish = unpublish;
  }

  @Override
  public void run() {
    RemoteUserInfo myInfo = RoomClient.resolveUser(engine, engine.roomConfig.getUserId());

    engine.applyUserFlags(myInfo, false, unpublish);

    engine.cameraController.setLocalVideoMuted(unpublish);

    // Capture is only restarted when encoder parameters are available
    if (!unpublish && engine.encParam != null) {
      // A publish with encParam null leaves capture untouched, since neither branch matches.
      engine.cameraController.updateVideoCapture(true, engine.encParam);
    } else if (unpublish) {
      // Unpublish stops capture whether or not encParam is set.
      engine.cameraController.updateVideoCapture(false, null);
    }

    engine.reportAction(unpublish ? "unpublishVideo" : "publishVideo",
        unpublish ? null : "默认",
        System.currentTimeMillis(),
        System.currentTimeMillis(), 1);
  }
}
