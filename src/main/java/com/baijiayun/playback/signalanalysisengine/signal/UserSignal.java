/*
 * A Signal that also holds a user id, which callers set with setUserId after construction.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

/**
 * 用户相关数据
 */
public class UserSignal extends Signal {

    //用户id
    private long userId;

    public UserSignal(String content, int time,String messageType) {
        super(content, time,messageType);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
