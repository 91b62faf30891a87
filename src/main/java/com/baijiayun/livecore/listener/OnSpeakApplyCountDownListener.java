/*
 * onTimeCountDown reports time spent against the total; onTimeOut takes no arguments.
 */
package com.baijiayun.livecore.listener;

public interface OnSpeakApplyCountDownListener {
    void onTimeCountDown(int timeSpent, int timeTotal);

    void onTimeOut();
}
