/*
 * Reports launch progress as step of totalStep, a failure as an LPError, and success with the
 * room.
 */
package com.baijiayun.playback.mocklive;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.LPError;

/**
 * Progress of entering a playback room.
 */
public interface LPLaunchListener {
    void onLaunchSteps(int step, int totalStep);

    void onLaunchError(LPError error);

    void onLaunchSuccess(PBRoom room);
}
