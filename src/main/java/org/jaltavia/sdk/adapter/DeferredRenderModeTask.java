/*
 * The uid and renderMode are fixed at construction, so each queued task applies its own mode to
 * its own user; owner.engine is read only when it runs.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.RenderMode;

/**
 * Built by BRTCAdapterImpl and run at once when the engine exists, otherwise queued until the
 * engine is created.
 */
class DeferredRenderModeTask implements Runnable {
  final RenderMode renderMode;
  final int uid;
  final BRTCAdapterImpl owner;

  DeferredRenderModeTask(BRTCAdapterImpl owner, int uid, RenderMode renderMode) {
    this.owner = owner;
    this.uid = uid;
    this.renderMode = renderMode;
  }

  @Override
  public void run() {
    this.owner.engine.setRemoteRenderMode(this.uid, this.renderMode);
  }
}
