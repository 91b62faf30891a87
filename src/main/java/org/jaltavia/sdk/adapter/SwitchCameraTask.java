/*
 * Defers a camera switch until runOrQueue finds an engine, then calls the engine's switchCamera.
 */
package org.jaltavia.sdk.adapter;

class SwitchCameraTask implements Runnable {
  final BRTCAdapterImpl owner;

  SwitchCameraTask(BRTCAdapterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.engine.switchCamera();
  }
}
