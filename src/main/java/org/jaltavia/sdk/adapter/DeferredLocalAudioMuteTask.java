package org.jaltavia.sdk.adapter;

/**
 * Queued until the engine exists; it passes the flag to the engine's muteLocalAudio.
 */
class DeferredLocalAudioMuteTask implements Runnable {
  final boolean enabled;
  final BRTCAdapterImpl owner;

  DeferredLocalAudioMuteTask(BRTCAdapterImpl owner, boolean enabled) {
    this.owner = owner;
    this.enabled = enabled;
  }

  @Override
  public void run() {
    this.owner.engine.muteLocalAudio(this.enabled);
  }
}
