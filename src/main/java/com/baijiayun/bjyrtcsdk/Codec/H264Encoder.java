/*
 * Provides the encoder object that H264VideoEncoderFactory returns for the H264 codec name. Its
 * three natively called methods forward to VideoEncoder's default implementations, so the native
 * encoder handle, the hardware flag and the per-resolution bitrate limits are whatever those
 * defaults give.
 */
package com.baijiayun.bjyrtcsdk.Codec;

import com.baijiayun.CalledByNative;
import com.baijiayun.VideoCodecStatus;
import com.baijiayun.VideoEncoder;
import com.baijiayun.VideoFrame;

public class H264Encoder implements VideoEncoder {
    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback encodeCallback) {
        return null;
    }

    @Override
    public VideoCodecStatus release() {
        return null;
    }

    @Override
    public VideoCodecStatus encode(VideoFrame frame, EncodeInfo info) {
        return null;
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate) {
        return null;
    }

    @Override
    public ScalingSettings getScalingSettings() {
        return null;
    }

    @Override
    public String getImplementationName() {
        return null;
    }

    /**
     * Called from native code when this encoder is wired in; the handle comes from the interface
     * default.
     */
    @CalledByNative
    @Override
    public long createNativeVideoEncoder() {
        return VideoEncoder.super.createNativeVideoEncoder();
    }

    @CalledByNative
    @Override
    public boolean isHardwareEncoder() {
        return VideoEncoder.super.isHardwareEncoder();
    }

    @CalledByNative
    @Override
    public VideoEncoder.ResolutionBitrateLimits[] getResolutionBitrateLimits() {
        return VideoEncoder.super.getResolutionBitrateLimits();
    }
}
