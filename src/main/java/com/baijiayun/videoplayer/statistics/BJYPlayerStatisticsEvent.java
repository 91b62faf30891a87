/*
 * Names three statistic event kinds: play, pause and buffering.
 */
package com.baijiayun.videoplayer.statistics;

public enum BJYPlayerStatisticsEvent {
    PlayerEventPlay, PlayerEventPause, PlayerEventBuffering
}
