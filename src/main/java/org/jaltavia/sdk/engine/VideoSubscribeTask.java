/*
 * Runnable that subscribes to or unsubscribes from one remote stream's video by index, recording
 * the effective state, muting or unmuting that stream's video, and reporting the request.
 */
package org.jaltavia.sdk.engine;

class VideoSubscribeTask implements Runnable {

  final RoomClient engine;

  final boolean unsubscribe;

  final int streamIndex;

  VideoSubscribeTask(RoomClient engine, boolean unsubscribe, int streamIndex) {
    this.engine = engine;
    this.unsubscribe = unsubscribe;
    this.streamIndex = streamIndex;
  }

  @Override
  public void run() {
    // A global mute overrides the requested subscription state
    boolean effectiveUnsubscribe = engine.remoteVideoMuted || unsubscribe;

    engine.updateRemoteState(streamIndex, null, null, effectiveUnsubscribe, null);

    engine.cameraController.setRemoteVideoMuted(engine.remoteIdOf(streamIndex), effectiveUnsubscribe);

    // As with audio, the reported name uses the requested flag, so a subscribe request under
    // remoteVideoMuted still reports subscribeVideo.
    engine.reportAction(unsubscribe ? "unsubscribeVideo" : "subscribeVideo",
        unsubscribe ? null : String.valueOf(streamIndex),
        System.currentTimeMillis(),
        System.currentTimeMillis(), 1);
  }
}
