/*
 * owner.engine is read when run executes, not when the task is built, so a queued task reaches an
 * engine created later.
 */
package org.jaltavia.sdk.adapter;

/**
 * Queued or run directly by BRTCAdapterImpl; applies the stored mute flag to the engine.
 */
class DeferredAllRemoteAudioMuteTask implements Runnable {
  final boolean muted;
  final BRTCAdapterImpl owner;

  DeferredAllRemoteAudioMuteTask(BRTCAdapterImpl owner, boolean muted) {
    this.owner = owner;
    this.muted = muted;
  }

  @Override
  public void run() {
    this.owner.engine.muteAllRemoteAudio(this.muted);
  }
}
