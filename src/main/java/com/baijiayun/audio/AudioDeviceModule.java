/*
 * Declares the native-pointer, mute and release operations of an audio device module.
 */
package com.baijiayun.audio;

public interface AudioDeviceModule {
    long getNativeAudioDeviceModulePointer();

    void  setMicrophoneMute(boolean b);
    void  setSpeakerMute(boolean b);

    void  release();
}
