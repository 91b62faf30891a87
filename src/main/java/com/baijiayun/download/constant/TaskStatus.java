/*
 * Task states with codes 0 (New) to 5 (Cancel), fixed in the constructor so that stored values
 * stay valid if the constants are reordered.
 */
package com.baijiayun.download.constant;

/**
 * 下载任务状态，getType 是持久化时使用的数字编码
 */
public enum TaskStatus {
    New(0), Downloading(1), Pause(2), Error(3), Finish(4), Cancel(5);

    private final int type;

    TaskStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
