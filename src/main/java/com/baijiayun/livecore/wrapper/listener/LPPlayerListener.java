/*
 * Every callback names its stream by the same String id, so one listener can follow several
 * streams.
 */
package com.baijiayun.livecore.wrapper.listener;

/**
 * Told about one remote stream: ready, audio or video playing, closed.
 */
public interface LPPlayerListener {
    void onPlayVideoSuccess(String streamId);

    void onPlayAudioSuccess(String streamId);

    void onReadyToPlay(String streamId);

    void onPlayClose(String streamId);
}
