/*
 * Lists the video definitions plus an audio-only choice, each tied to an integer code from -1 to
 * 5.
 */
package com.baijiayun.constant;

/**
 * 视频分辨率定义
 */
public enum VideoDefinition {
    UNKNOWN(-1), SD(0), HD(1), SHD(2), _720P(3), _1080P(4), Audio(5);

    private int type;

    VideoDefinition(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
