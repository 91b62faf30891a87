/*
 * Holds one video's resume point in public mutable fields; only videoId decides identity.
 */
package com.baijiayun.videoplayer.bean;

/**
 * A saved play position (seconds) of one video; two models are equal when their video ids are.
 */
public class BreakPointMemoryModel {
    public long videoId;
    public int pos;
    public int duration;

    public BreakPointMemoryModel(long videoId, int pos, int duration) {
        this.videoId = videoId;
        this.pos = pos;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BreakPointMemoryModel && ((BreakPointMemoryModel) o).videoId == videoId;
    }

    @Override
    public int hashCode() {
        // Folds the id's high 32 bits into the low ones, matching equals, which ignores pos and
        // duration; e.g. id 0x100000002 hashes to 1 ^ 2 = 3.
        return (int) (videoId ^ (videoId >>> 32));
    }
}
