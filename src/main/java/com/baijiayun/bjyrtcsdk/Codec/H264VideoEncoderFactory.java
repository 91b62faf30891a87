/*
 * Works like the decoder factory but for encoding: H264 is the only supported codec and requests
 * for it get a new H264Encoder. The EGL context argument is not kept.
 */
package com.baijiayun.bjyrtcsdk.Codec;

import com.baijiayun.CalledByNative;
import com.baijiayun.EglBase;
import com.baijiayun.VideoCodecInfo;
import com.baijiayun.VideoEncoder;
import com.baijiayun.VideoEncoderFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class H264VideoEncoderFactory implements VideoEncoderFactory{

    public H264VideoEncoderFactory(EglBase.Context eglContext) { }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo codecType) {
        // The name match ignores case; any other codec name returns null.
        if(codecType.name.equalsIgnoreCase("H264"))
            return new H264Encoder();
        else
            return null;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return supportedCodecs();
    }

    /**
     * Called from native code; the interface default decides which implementations are reported.
     */
    @CalledByNative
    @Override
    public VideoCodecInfo[] getImplementations(){
        return VideoEncoderFactory.super.getImplementations();
    }

    /**
     * Builds a fresh one-entry array per call, holding H264 with no parameters.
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
