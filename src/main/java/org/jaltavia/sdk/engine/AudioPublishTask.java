/*
 * Runnable that publishes or unpublishes the local user's audio: it looks up the local user by the
 * room config's user id, updates that user's flags, mutes or unmutes local audio, then reports the
 * action.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.model.remote.RemoteUserInfo;

class AudioPublishTask implements Runnable {

  final RoomClient engine;

  final boolean unpublish;

  AudioPublishTask(RoomClient engine, boolean unpublish) {
    this.engine = engine;
    this.unpublish = unpublish;
  }

  @Override
  public void run() {
    RemoteUserInfo myInfo = RoomClient.resolveUser(engine, engine.roomConfig.getUserId());

    engine.applyUserFlags(myInfo, true, unpublish);

    engine.cameraController.setLocalAudioMuted(unpublish);

    engine.reportAction(unpublish ? "unpublishAudio" : "publishAudio",
        unpublish ? null : "默认",
        System.currentTimeMillis(),
        System.currentTimeMillis(), 1);
  }
}
