package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.RemoteStatsObserver;

/**
 * The uid and mirror mode are held until the engine exists, then passed to setRemoteMirrorMode.
 */
class DeferredRemoteStreamViewTask implements Runnable {
  final RemoteStatsObserver mirrorMode;
  final int uid;
  final BRTCAdapterImpl owner;

  DeferredRemoteStreamViewTask(
      BRTCAdapterImpl owner, int uid, RemoteStatsObserver mirrorMode) {
    this.owner = owner;
    this.uid = uid;
    this.mirrorMode = mirrorMode;
  }

  @Override
  public void run() {
    this.owner.engine.setRemoteMirrorMode(this.uid, this.mirrorMode);
  }
}
