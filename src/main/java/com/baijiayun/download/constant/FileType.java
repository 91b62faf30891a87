/*
 * Kinds of downloaded file, each with a fixed code: Video 0, Audio 1, Signal 2. The codes come
 * from the constructor, so reordering the constants leaves them unchanged.
 */
package com.baijiayun.download.constant;

/**
 * 下载文件类型，getType 是持久化时使用的数字编码
 */
public enum FileType {
    Video(0), Audio(1), Signal(2);

    private final int type;

    FileType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
