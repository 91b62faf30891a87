/*
 * Stand-in for the WebRTC class MediaCodecVideoEncoder (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

// No hardware codec is reported on this host.
public class MediaCodecVideoEncoder {
    public static boolean isVp8HwSupported() {
        return false;
    }

    public static boolean isVp9HwSupported() {
        return false;
    }

    public static boolean isH264HwSupported() {
        return false;
    }

    public static boolean isH264HighProfileHwSupported() {
        return false;
    }
}
