/*
 * Receives a PlayerError holding the code and message of a failure.
 */
package com.baijiayun.videoplayer.listeners;

public interface OnPlayerErrorListener {
    void onError(com.baijiayun.videoplayer.player.error.PlayerError error);
}
