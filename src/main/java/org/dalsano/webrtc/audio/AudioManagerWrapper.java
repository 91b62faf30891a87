/*
 * Holds the AudioManager passed to its constructor in a final field and offers nothing else.
 */
package org.dalsano.webrtc.audio;

import android.media.AudioManager;

class AudioManagerWrapper {
  private final AudioManager audioManager;


  public AudioManagerWrapper(AudioManager audioManager) {
    this.audioManager = audioManager;
  }
}
