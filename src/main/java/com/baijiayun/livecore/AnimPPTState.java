/*
 * Enumerates three animated-PPT states: not initialized, static and animated.
 */
package com.baijiayun.livecore;

public enum AnimPPTState {
    NOT_INIT,
    STATIC,
    ANIM
}
