/*
 * When run, adds one listener to a LocalAudioDataPipe's list. Adding the same listener twice
 * stores it twice.
 */
package org.dalsano.webrtc.sdk.pipe;

class AddListenerTask implements Runnable {
    final LocalAudioDataPipe pipe;
    final AudioDataListener listener;

    AddListenerTask(LocalAudioDataPipe pipe, AudioDataListener listener) {
      this.pipe = pipe;
      this.listener = listener;
    }

    @Override
    public void run() {
      this.pipe.listeners.add(listener);
    }
  }
