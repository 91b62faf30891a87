/*
 * Declares one method that returns a native module pointer as a long.
 */
package org.dalsano.webrtc.audio;

public interface NativeModuleProvider {
  long getNativeAudioDeviceModulePointer();
}
