/*
 * Stand-in for the Agora raw-data sample plug-in's MediaDataVideoObserver
 * (io.agora.rtc.plugin.rawdata): the captured and rendered frame callbacks.
 */
package io.agora.rtc.plugin.rawdata;

public interface MediaDataVideoObserver {
    void onCaptureVideoFrame(byte[] data, int frameType, int width, int height, int bufferLength, int yStride, int uStride, int vStride, int rotation, long renderTimeMs);

    void onRenderVideoFrame(int uid, byte[] data, int frameType, int width, int height, int bufferLength, int yStride, int uStride, int vStride, int rotation, long renderTimeMs);
}
