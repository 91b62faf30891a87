/*
 * Single callback through which room errors arrive as LPError values.
 */
package com.baijiayun.playback.context;

public interface OnLiveRoomListener {
    void onError(LPError error);
}
