package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants.MediaSourceType;
import java.util.List;

public interface IMediaModel {
    int getUser();
    String getRealMediaId();
    boolean isAudioOn();
    boolean isVideoOn();
    void hasExtraStreams();
    List<IMediaModel> getExtraStreams();
    MediaSourceType getMediaSourceType();
    boolean getMediaId();
}
