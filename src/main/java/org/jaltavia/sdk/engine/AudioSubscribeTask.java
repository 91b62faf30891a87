/*
 * Runnable that subscribes to or unsubscribes from one remote stream's audio by index: it records
 * the effective state, mutes or unmutes that stream, and reports the request.
 */
package org.jaltavia.sdk.engine;

class AudioSubscribeTask implements Runnable {

  final RoomClient engine;

  final boolean unsubscribe;

  final int streamIndex;

  AudioSubscribeTask(RoomClient engine, boolean unsubscribe, int streamIndex) {
    this.engine = engine;
    this.unsubscribe = unsubscribe;
    this.streamIndex = streamIndex;
  }

  @Override
  public void run() {
    // A global mute overrides the requested subscription state
    boolean effectiveUnsubscribe = engine.remoteAudioMuted || unsubscribe;

    engine.updateRemoteState(streamIndex, null, null, null, effectiveUnsubscribe);

    engine.cameraController.muteRemoteAudio(engine.intToString(streamIndex), effectiveUnsubscribe);

    // The event name follows the requested flag, not the effective one, so with remoteAudioMuted
    // set a subscribe request still reports subscribeAudio.
    engine.reportEvent(unsubscribe ? "unsubscribeAudio" : "subscribeAudio",
        unsubscribe ? null : String.valueOf(streamIndex),
        System.currentTimeMillis(),
        System.currentTimeMillis(), 1);
  }
}
