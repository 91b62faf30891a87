/*
 * Stand-in for the WebRTC class VideoDecoder (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

public interface VideoDecoder {
    class Settings {
    }

    class DecodeInfo {
    }

    interface Callback {
        void onDecodedFrame(VideoFrame frame, Integer decodeTimeMs, Integer qp);
    }

    VideoCodecStatus initDecode(Settings settings, Callback decodeCallback);

    VideoCodecStatus release();

    VideoCodecStatus decode(EncodedImage frame, DecodeInfo info);

    String getImplementationName();

    boolean getPrefersLateDecoding();

    default long createNativeVideoDecoder() {
        return 0;
    }
}
