/*
 * DefaultPlayer moves through these and ends at STATE_END once its MediaPlayer is released.
 */
package com.baijiayun.videoplayer.player;

/**
 * States of the media engine behind IPlayer.
 */
public enum PlayerStatus {
    STATE_IDLE, STATE_INITIALIZED, STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_STOPPED,
    STATE_PLAYBACK_COMPLETED, STATE_ERROR, STATE_END
}
