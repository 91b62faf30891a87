/*
 * The engine is looked up through owner at run time rather than stored, so one task serves both
 * the immediate and the deferred path; uid and stream type are passed through unchecked.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.VideoStreamType;

/**
 * The uid and stream type are held until the engine exists, then passed to
 * setRemoteVideoStreamType.
 */
class DeferredStreamTypeTask implements Runnable {
  final VideoStreamType streamType;
  final int uid;
  final BRTCAdapterImpl owner;

  DeferredStreamTypeTask(
      BRTCAdapterImpl owner, int uid, VideoStreamType streamType) {
    this.owner = owner;
    this.uid = uid;
    this.streamType = streamType;
  }

  @Override
  public void run() {
    this.owner.engine.setRemoteVideoStreamType(this.uid, this.streamType);
  }
}
