/*
 * The three requests a user can make on a remote stream, queued in LPRTCStreamModel.
 */
package com.baijiayun.livecore.wrapper.model;

public enum LPRTCUserAction {
    PLAY_AUDIO, PLAY_VIDEO, PLAY_CLOSE
}
