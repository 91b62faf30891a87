package org.dalsano.webrtc.audio;

/**
 * The Java audio device module of the media SDK: the hooks its recorder and player hand audio
 * to. The recorder (WebRtcAudioRecord), the player (WebRtcAudioTrack) and the local audio pipe
 * only pass these hooks along.
 */
public class JavaAudioDeviceModule {

    // Receives the recorded microphone audio.
    public interface AudioDataSink {
    }

    // Gives the native module behind the Java one.
    public interface AudioDeviceModuleHandle {
    }

    // Hears the player's track events.
    public interface AudioTrackCallback {
    }
}
