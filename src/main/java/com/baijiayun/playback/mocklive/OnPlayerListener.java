/*
 * Bundles the player's buffering, error, status-change and playing-time listener interfaces into
 * one type, and adds no methods of its own.
 */
package com.baijiayun.playback.mocklive;

import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;

public interface OnPlayerListener extends OnBufferingListener, OnPlayerErrorListener, OnPlayerStatusChangeListener, OnPlayingTimeChangeListener {

}
