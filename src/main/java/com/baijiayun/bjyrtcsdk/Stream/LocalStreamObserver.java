/*
 * Callbacks the local camera and microphone stream fires: readiness, which camera is active after
 * a switch, capture start and stop, and errors.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import com.baijiayun.bjyrtcsdk.Common.Errors;

/**
 * Events of the local camera/microphone stream.
 */
public interface LocalStreamObserver {
    // The stream is ready (created, or the camera switched) and can be shown.
    void played();

    void afterSwitch(boolean isFrontCamera);

    void videoCaptureStart();

    void videoCaptureStop();

    void error(Errors error);
}
