/*
 * Describes one user's media stream: its ids, audio and video states, source type, screen-share
 * flag and hand-up state. Extra streams are themselves IMediaModel instances, so streams can nest
 * inside one another.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants.MediaSourceType;
import com.baijiayun.livecore.models.LPUserModel;
import java.util.List;

public interface IMediaModel {
    LPUserModel getUser();
    String getRealMediaId();
    boolean isAudioOn();
    boolean isVideoOn();
    boolean hasExtraStreams();
    List<IMediaModel> getExtraStreams();
    MediaSourceType getMediaSourceType();
    String getMediaId();
    boolean isScreenShare();
    void setScreenShareFlag(boolean screenShareFlag);
    boolean isHandUp();
}
