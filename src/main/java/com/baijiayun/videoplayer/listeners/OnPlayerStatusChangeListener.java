/*
 * Receives each new PlayerStatus, as DefaultPlayer.updateStatus passes it on.
 */
package com.baijiayun.videoplayer.listeners;

public interface OnPlayerStatusChangeListener {
    void onStatusChange(com.baijiayun.videoplayer.player.PlayerStatus playerStatus);
}
