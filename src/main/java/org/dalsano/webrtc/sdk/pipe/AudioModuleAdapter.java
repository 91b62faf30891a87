/*
 * Implements the handle and track callback interfaces of JavaAudioDeviceModule and holds one field
 * of each type, both initially null.
 */
package org.dalsano.webrtc.sdk.pipe;

import org.dalsano.webrtc.audio.JavaAudioDeviceModule;

public class AudioModuleAdapter
    implements  JavaAudioDeviceModule.AudioDeviceModuleHandle, JavaAudioDeviceModule.AudioTrackCallback {
  private JavaAudioDeviceModule.AudioDeviceModuleHandle pointerProvider = null;
  private JavaAudioDeviceModule.AudioTrackCallback trackCallback = null;
}
