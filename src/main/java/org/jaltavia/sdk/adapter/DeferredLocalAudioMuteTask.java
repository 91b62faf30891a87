package org.jaltavia.sdk.adapter;

/**
 * Queued until the engine exists; it passes the flag to the engine's muteLocalAudio.
 */
class DeferredLocalAudioMuteTask implements Runnable {
  final boolean muted;
  final BRTCAdapterImpl owner;

  DeferredLocalAudioMuteTask(BRTCAdapterImpl owner, boolean muted) {
    this.owner = owner;
    this.muted = muted;
  }

  @Override
  public void run() {
    this.owner.engine.muteLocalAudio(this.muted);
  }
}
