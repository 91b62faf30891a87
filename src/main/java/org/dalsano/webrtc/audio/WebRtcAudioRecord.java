/*
 * Holds the settings for audio capture. The constructor first checks the HW AEC and HW NS requests
 * against the static support checks on AudioEffectSupport. Only if both pass does it store the
 * context, audio manager, sample rate, channel count, native handle, data sink and both flags in
 * final fields.
 */
package org.dalsano.webrtc.audio;

import android.content.Context;
import android.media.AudioManager;

class WebRtcAudioRecord {

  private final Context context;
  private final AudioManager audioManager;
  private final int sampleRate;
  private final boolean hwAecEnabled;
  private final boolean hwNsEnabled;
  private final JavaAudioDeviceModule.AudioDataSink recordCallback;
  private final JavaAudioDeviceModule.AudioDeviceModuleHandle nativeProvider;
  private final int channelCount;
  private final AudioEffectSupport effectSupport = new AudioEffectSupport();

  public WebRtcAudioRecord(Context context,
                           AudioManager audioManager,
                           int sampleRate,
                           int channelCount,
                           JavaAudioDeviceModule.AudioDeviceModuleHandle nativeProvider,
                           JavaAudioDeviceModule.AudioDataSink recordCallback,
                           boolean hwAecEnabled,
                           boolean hwNsEnabled
  ) {


    // Both checks run before any field is assigned, so an unsupported request throws
    // IllegalArgumentException and no instance is created. A false flag skips its support query
    // entirely.
    if (hwAecEnabled && !AudioEffectSupport.isHwAecSupported()) {
      throw new IllegalArgumentException("HW AEC not supported");
    }

    if (hwNsEnabled && !AudioEffectSupport.isHwNsSupported()) {
      throw new IllegalArgumentException("HW NS not supported");
    }

    this.context = context;
    this.audioManager = audioManager;
    this.sampleRate = sampleRate;
    this.channelCount = channelCount;
    this.nativeProvider = nativeProvider;
    this.recordCallback = recordCallback;
    this.hwAecEnabled = hwAecEnabled;
    this.hwNsEnabled = hwNsEnabled;
  }
}
