/*
 * Declares an empty public interface for the listeners held by LocalAudioDataPipe.
 */
package org.dalsano.webrtc.sdk.pipe;

public interface AudioDataListener {
}
