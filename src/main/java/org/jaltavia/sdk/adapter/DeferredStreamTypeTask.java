package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.VideoStreamType;

/**
 * The uid and mirror mode are held until the engine exists, then passed to setRemoteMirrorMode.
 */
class DeferredStreamTypeTask implements Runnable {
  final VideoStreamType mirrorMode;
  final int uid;
  final BRTCAdapterImpl owner;

  DeferredStreamTypeTask(
      BRTCAdapterImpl owner, int uid, VideoStreamType mirrorMode) {
    this.owner = owner;
    this.uid = uid;
    this.mirrorMode = mirrorMode;
  }

  @Override
  public void run() {
    this.owner.engine.setRemoteVideoStreamType(this.uid, this.mirrorMode);
  }
}
