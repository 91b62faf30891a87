/* Stand-in for the vendor's native live player stream statistics (nothing is measured: all zero). */
package com.baijia.baijiashilian.liveplayer;

import java.util.HashMap;

public class LivePlayerInfo {
    private int captureFps;
    private double videoLossRate;
    private double audioLossRate;

    public int getCaptureFps() {
        return captureFps;
    }

    public double getVideoLossRate() {
        return videoLossRate;
    }

    public double getAudioLossRate() {
        return audioLossRate;
    }

    public HashMap<Object, Object> getPlayInfoObject() {
        HashMap<Object, Object> stream = new HashMap<>();
        stream.put("videoLossRate", (int) videoLossRate);
        stream.put("audioLossRate", (int) audioLossRate);
        stream.put("audioBufferLength", 0d);
        stream.put("videoBufferLength", 0d);
        stream.put("bufferTimeMax", 0d);
        stream.put("audioBytesPerSecond", 0);
        stream.put("videoBytesPerSecond", 0);
        HashMap<Object, Object> info = new HashMap<>();
        info.put("stream", stream);
        return info;
    }
}
