/*
 * Callbacks through which a quality checker tells its observer about video freezes, media changes
 * and switch counts.
 */
package com.baijiayun.bjyrtcsdk.Stream;

public interface StreamQualityEvents {
    public void onVideoFreeze(String userId, String mediaServerName);
    public void onVideoFreeze(String userId, String mediaServerName, boolean freeze);
    public void onMediaChanged(boolean hasVideo, boolean hasAudio);

    void onSetSwitchCount(int count, String sourceType);
}
