/*
 * Reads a media control event: an agreement flag, the target user, audio and video states, and the
 * sender's id.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.models.LPUserModel;

public interface IMediaControlModel {
    boolean isApplyAgreed();
    LPUserModel getUser();
    boolean isVideoOn();
    boolean isAudioOn();
    String getSenderUserId();
}
