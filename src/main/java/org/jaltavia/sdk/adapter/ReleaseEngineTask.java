/*
 * Releases the engine and nulls the field under lock, so later adapter calls queue again; with no
 * engine it does nothing.
 */
package org.jaltavia.sdk.adapter;

class ReleaseEngineTask implements Runnable {
  final BRTCAdapterImpl owner;

  ReleaseEngineTask(BRTCAdapterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (this.owner.engine != null) {
      synchronized (this.owner.lock) {
        this.owner.engine.release();
        this.owner.engine = null;
      }
    }
  }
}
