/*
 * Holds a mute flag until the engine exists, then passes it to the engine's muteLocalVideo.
 */
package org.jaltavia.sdk.adapter;

class DeferredLocalVideoMuteTask implements Runnable {
  final boolean muted;
  final BRTCAdapterImpl owner;

  DeferredLocalVideoMuteTask(BRTCAdapterImpl owner, boolean muted) {
    this.owner = owner;
    this.muted = muted;
  }

  @Override
  public void run() {
    this.owner.engine.muteLocalVideo(this.muted);
  }
}
