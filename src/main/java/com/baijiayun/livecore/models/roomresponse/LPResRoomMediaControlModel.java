/*
 * Gson model of a media control message: the user concerned, whether an apply was agreed, audio
 * and video flags, an int speak_state and the sender's user id. The getters return these fields
 * unchanged; speak_state has no getter and is read through its public field only.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomMediaControlModel extends LPResRoomModel implements IMediaControlModel {
    @SerializedName("apply_agreed")
    public boolean applyAgreed;
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("speak_state")
    public int speak_state;
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("sender_user_id")
    public String senderUserId;
    public String getSenderUserId() {
        return senderUserId;
    }
    public boolean isApplyAgreed() {
        return applyAgreed;
    }
    public LPUserModel getUser() {
        return user;
    }
    public boolean isAudioOn() {
        return audioOn;
    }
    public boolean isVideoOn() {
        return videoOn;
    }
}
