/*
 * The same three launch callbacks as LPLaunchListener plus onQuitRoom, yet the two interfaces are
 * unrelated types.
 */
package com.baijiayun.livecore.listener;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPRoomStatusListener {
    void onLaunchSteps(int step, int totalSteps);

    void onLaunchError(LPError error);

    void onLaunchSuccess(LiveRoom liveRoom);

    void onQuitRoom();
}
