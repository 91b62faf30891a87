/* Stand-in for the vendor's native live player stream statistics. */
package com.baijia.baijiashilian.liveplayer;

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
}
