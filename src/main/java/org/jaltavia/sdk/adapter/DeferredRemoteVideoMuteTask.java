/*
 * Holds a uid and a mute flag until the engine exists, then passes both to the engine's
 * muteRemoteVideoStream.
 */
package org.jaltavia.sdk.adapter;

class DeferredRemoteVideoMuteTask implements Runnable {
  final boolean muted;
  final int uid;
  final BRTCAdapterImpl owner;

  DeferredRemoteVideoMuteTask(BRTCAdapterImpl owner, int uid, boolean muted) {
    this.owner = owner;
    this.uid = uid;
    this.muted = muted;
  }

  @Override
  public void run() {
    this.owner.engine.muteRemoteVideoStream(this.uid, this.muted);
  }
}
