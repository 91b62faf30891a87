/*
 * Holds only the owner; run asks whichever engine the owner holds at that moment to exit.
 */
package org.jaltavia.sdk.adapter;

/**
 * Assumes the engine exists when run; runOrQueue defers it otherwise.
 */
class DeferredExitRoomTask implements Runnable {
  final BRTCAdapterImpl owner;

  DeferredExitRoomTask(BRTCAdapterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.engine.exitRoom();
  }
}
