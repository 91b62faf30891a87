package org.jaltavia.sdk.adapter;

/**
 * Carries the uid and flag, then passes them to muteRemoteAudio once the engine exists.
 */
class DeferredRemoteAudioMuteTask implements Runnable {
  final boolean muted;
  final int uid;
  final BRTCAdapterImpl owner;

  DeferredRemoteAudioMuteTask(BRTCAdapterImpl owner, int uid, boolean muted) {
    this.owner = owner;
    this.uid = uid;
    this.muted = muted;
  }

  @Override
  public void run() {
    this.owner.engine.muteRemoteAudio(this.uid, this.muted);
  }
}
