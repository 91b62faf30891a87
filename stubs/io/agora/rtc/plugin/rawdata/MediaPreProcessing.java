/*
 * Stand-in for the Agora raw-data sample plug-in's MediaPreProcessing (io.agora.rtc.plugin.rawdata):
 * it registers where the (absent) native pre-processing would hand frames.
 */
package io.agora.rtc.plugin.rawdata;

import java.nio.ByteBuffer;

public class MediaPreProcessing {
    static MediaDataObserverPlugin callback;
    static ByteBuffer captureBuffer;

    public static void setCallback(MediaDataObserverPlugin observer) {
        callback = observer;
    }

    public static void setVideoCaptureByteBuffer(ByteBuffer buffer) {
        captureBuffer = buffer;
    }
}
