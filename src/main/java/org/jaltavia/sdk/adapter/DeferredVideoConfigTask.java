/*
 * Holds an EncParam by reference until the engine exists, then passes it to the engine's
 * setEncParam.
 */
package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.model.param.EncParam;

class DeferredVideoConfigTask implements Runnable {
  final EncParam encParam;
  final BRTCAdapterImpl owner;

  DeferredVideoConfigTask(BRTCAdapterImpl owner, EncParam encParam) {
    this.owner = owner;
    this.encParam = encParam;
  }

  @Override
  public void run() {
    this.owner.engine.setEncParam(this.encParam);
  }
}
