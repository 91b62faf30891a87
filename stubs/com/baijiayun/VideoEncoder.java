/*
 * Stand-in for the WebRTC class VideoEncoder (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

public interface VideoEncoder {
    class Settings {
    }

    class EncodeInfo {
    }

    class BitrateAllocation {
    }

    class ScalingSettings {
    }

    class ResolutionBitrateLimits {
    }

    class CodecSpecificInfo {
    }

    interface Callback {
        void onEncodedFrame(EncodedImage frame, CodecSpecificInfo info);
    }

    VideoCodecStatus initEncode(Settings settings, Callback encodeCallback);

    VideoCodecStatus release();

    VideoCodecStatus encode(VideoFrame frame, EncodeInfo info);

    VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate);

    ScalingSettings getScalingSettings();

    String getImplementationName();

    default long createNativeVideoEncoder() {
        return 0;
    }

    default boolean isHardwareEncoder() {
        return true;
    }

    default ResolutionBitrateLimits[] getResolutionBitrateLimits() {
        return new ResolutionBitrateLimits[0];
    }
}
