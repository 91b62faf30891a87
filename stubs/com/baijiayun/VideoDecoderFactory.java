/*
 * Stand-in for the WebRTC class VideoDecoderFactory (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

public interface VideoDecoderFactory {
    @Deprecated
    default VideoDecoder createDecoder(String codecType) {
        return null;
    }

    default VideoDecoder createDecoder(VideoCodecInfo info) {
        return createDecoder(info.name);
    }

    VideoCodecInfo[] getSupportedCodecs();
}
