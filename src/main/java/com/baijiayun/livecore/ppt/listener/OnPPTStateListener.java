/*
 * Two-method callback; both calls carry the same int type and message string and differ only in
 * outcome.
 */
package com.baijiayun.livecore.ppt.listener;

/**
 * 课件状态回调，type 为 PPTView 给出的状态类型
 */
public interface OnPPTStateListener {
    void onSuccess(int type, String extraMessage);

    void onError(int type, String extraMessage);
}
