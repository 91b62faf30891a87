/*
 * Single-method interface, so a Kotlin lambda can implement it.
 */
package com.baijiayun.livecore.listener;

/**
 * Told when the teacher starts a roll call, with the seconds left to answer.
 */
public interface OnPhoneRollCallListener {
    void onRollCall(int timeOut);
}
