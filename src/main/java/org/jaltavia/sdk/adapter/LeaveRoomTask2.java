package org.jaltavia.sdk.adapter;

/**
 * Assumes the engine exists when run; runOrQueue defers it otherwise.
 */
class LeaveRoomTask2 implements Runnable {
  final BRTCAdapterImpl owner;

  LeaveRoomTask2(BRTCAdapterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.engine.exitRoom();
  }
}
