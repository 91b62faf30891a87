/*
 * Advertises H264 as the only decodable codec and creates an H264Decoder for requests that name
 * it. The constructor takes an EGL context but keeps no state, so every instance behaves the same.
 */
package com.baijiayun.bjyrtcsdk.Codec;

import com.baijiayun.EglBase;
import com.baijiayun.VideoCodecInfo;
import com.baijiayun.VideoDecoder;
import com.baijiayun.VideoDecoderFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class H264VideoDecoderFactory implements VideoDecoderFactory{
    public H264VideoDecoderFactory(EglBase.Context eglContext) { }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo codecType) {
        // The match ignores case, so "h264" also gets a decoder; other names get null, and a null
        // codecType throws NullPointerException.
        if(codecType.name.equalsIgnoreCase("H264"))
            return new H264Decoder();
        else
            return null;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return supportedCodecs();
    }

    @Deprecated
    @Override
    public VideoDecoder createDecoder(String codecType){
        return VideoDecoderFactory.super.createDecoder(codecType);
    }

    /**
     * Builds a new one-entry array on each call, with H264 and an empty parameter map, so callers
     * may change the result freely.
     */
    static VideoCodecInfo[] supportedCodecs() {
        List<VideoCodecInfo> codecs = new ArrayList<VideoCodecInfo>();

        // Only H264 is offered.
        {
            codecs.add(new VideoCodecInfo("H264", new HashMap<>()));
        }

        return codecs.toArray(new VideoCodecInfo[codecs.size()]);
    }
}
