/*
 * Holds state for audio playback. Static fields compute an SDK-based flag once when the class
 * loads. Each instance resets its own timer state, starts with started set to false, and keeps the
 * context, the audio manager, an AudioManagerWrapper around that same manager, and a track
 * callback.
 */
package org.dalsano.webrtc.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import org.dalsano.webrtc.AudioTimer;

class WebRtcAudioTrack {
  private static final int minSdkFlag = WebRtcAudioTrack.queryMinSdkFlag();



  /**
   * Static initializers run in the order they appear, so this copies the value already computed
   * for minSdkFlag.
   */
  private static int savedMinSdkFlag = WebRtcAudioTrack.minSdkFlag;

  private static int queryMinSdkFlag() {
    if (Build.VERSION.SDK_INT >= 21) {

    }
    return 0;
  }



  private final AudioTimer.TimerState timer = new AudioTimer.TimerState();

  private boolean started = false;


  private final Context context;
  private final AudioManager audioManager;
  private final AudioManagerWrapper audioManagerWrapper;
  private final JavaAudioDeviceModule.AudioTrackCallback callback;

  WebRtcAudioTrack(Context context, AudioManager audioManager, JavaAudioDeviceModule.AudioTrackCallback callback) {
    this.timer.reset();

    this.context = context;
    this.audioManager = audioManager;

    this.callback = callback;
    this.audioManagerWrapper = new AudioManagerWrapper(audioManager);
  }
}
