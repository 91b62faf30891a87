/*
 * Provides the decoder object that H264VideoDecoderFactory returns for the H264 codec name; native
 * code gets its decoder handle through the VideoDecoder interface's default
 * createNativeVideoDecoder.
 */
package com.baijiayun.bjyrtcsdk.Codec;

import com.baijiayun.CalledByNative;
import com.baijiayun.EncodedImage;
import com.baijiayun.VideoCodecStatus;
import com.baijiayun.VideoDecoder;

public class H264Decoder implements VideoDecoder {
    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback decodeCallback) {
        return null;
    }

    @Override
    public VideoCodecStatus release() {
        return null;
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        return null;
    }

    @Override
    public String getImplementationName() {
        return null;
    }

    @Override
    public boolean getPrefersLateDecoding() {
        return false;
    }

    /**
     * Marked for native callers; it forwards to the interface default, so this class adds nothing
     * to how the native decoder is created.
     */
    @CalledByNative
    @Override
    public long createNativeVideoDecoder() {
        return VideoDecoder.super.createNativeVideoDecoder();
    }
}
