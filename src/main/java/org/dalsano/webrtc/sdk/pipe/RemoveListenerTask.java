/*
 * When run on the pipe's handler thread, removes the first matching listener from a
 * LocalAudioDataPipe's list. A listener that is not in the list leaves it unchanged.
 */
package org.dalsano.webrtc.sdk.pipe;

class RemoveListenerTask implements Runnable {
    final LocalAudioDataPipe pipe;
    final AudioDataListener listener;

    RemoveListenerTask(LocalAudioDataPipe pipe, AudioDataListener listener) {
      this.pipe = pipe;
      this.listener = listener;
    }

    @Override
    public void run() {
      this.pipe.listeners.remove(listener);
    }
  }
