/*
 * Represents an active room user that is both an LPUserModel and an IMediaModel, so one parsed
 * entry serves as user and media at once. Gson fills the audio, video, media id, source type and
 * nested media fields. screenShareFlag is transient, so it comes from setScreenShareFlag, not from
 * JSON. getUser falls back to the object itself when no separate user is set, and isHandUp defers
 * to the nested LPMediaModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.baijiayun.livecore.context.LPConstants.MediaSourceType;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.google.gson.annotations.SerializedName;
import java.util.Collections;
import java.util.List;

public class LPResRoomActiveUserModel extends LPUserModel implements IMediaModel {
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("media_model")
    public LPMediaModel mediaModel;
    @SerializedName("extra_streams")
    public List<IMediaModel> extraStreams;
    @SerializedName("ext_media")
    public List<LPResRoomActiveUserModel> extMedia;
    @SerializedName("media_id")
    public String mediaId;
    @SerializedName("media_source_type")
    public MediaSourceType mediaSourceType;
    @SerializedName("is_mixed_stream")
    public boolean isMixedStream;
    @SerializedName("real_media_id")
    public String realMediaId;
    /** Set by the UI when the media's source is a screen share. */
    public transient boolean screenShareFlag;
    /**
     * With Gson's default skipping of transient fields, a freshly parsed model reports false here
     * until setScreenShareFlag is called.
     */
    public boolean isScreenShare() {
        return screenShareFlag;
    }
    public void setScreenShareFlag(boolean screenShareFlag) {
        this.screenShareFlag = screenShareFlag;
    }
    /**
     * Assigns the inherited user field. This changes getUser's result from this object to the
     * given model, and passing null brings the fallback back.
     */
    public void setUser(LPUserModel user) {
        this.user = user;
    }
    /**
     * Returns the inherited userModel field. It is separate from user, and getUser never reads it.
     */
    public LPUserModel getUserModel() {
        return userModel;
    }
    public LPMediaModel getMediaModel() {
        return mediaModel;
    }
    /**
     * True only for a non-null, non-empty ext_media list. An empty list counts the same as an
     * absent one.
     */
    public boolean hasExtraStreams() {
        return extMedia != null && !extMedia.isEmpty();
    }
    public MediaSourceType getMediaSourceType() {
        return mediaSourceType;
    }
    public LPUserModel getUser() {
        // When user is null, returns this object, which is valid because the class extends
        // LPUserModel.
        return user != null ? user : this;
    }
    public String getRealMediaId() {
        return realMediaId;
    }
    public boolean isAudioOn() {
        return audioOn;
    }
    public boolean isVideoOn() {
        return videoOn;
    }
    public List<IMediaModel> getExtraStreams() {
        // Never null: hasExtraStreams reports ext_media, and callers iterate this list after it.
        return extraStreams != null ? extraStreams : Collections.emptyList();
    }
    public String getMediaId() {
        return mediaId;
    }
    public boolean isHandUp() {
        // Returns false when mediaModel is null instead of throwing, and otherwise takes the
        // nested model's answer.
        return mediaModel != null && mediaModel.isHandUp();
    }
}
