/*
 * One user's published media: audio and video flags, the user, link type, publish server, size and
 * resolution, media ids, source type, definitions and any extra streams. Gson fills the JSON
 * fields. screenShareFlag is transient, so it is never read from or written to JSON, and only
 * local code sets it. isScreenShare and getMediaSourceType each combine a JSON value with a
 * locally derived one, and the other getters return fields unchanged.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.context.LPConstants.MediaSourceType;
import com.baijiayun.livecore.context.LPConstants.VideoDefinition;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class LPMediaModel extends LPDataModel implements IMediaModel {
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("publish_index")
    public int publishIndex;
    @SerializedName("link_type")
    public LPConstants.LPLinkType link_type;
    @SerializedName("publish_server")
    public LPIpAddress publishServer;
    @SerializedName("keep_alive")
    public boolean keepAlive;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("video_resolution")
    public LPMediaResolutionModel videoResolution;
    /**
     * skipRelease and hasLowStream are ints rather than booleans, so they hold whatever number
     * arrives, 0 when absent.
     */
    @SerializedName("skip_release")
    public int skipRelease;
    @SerializedName("has_low_stream")
    public int hasLowStream;
    @SerializedName("media_id")
    public String mediaId;
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("real_media_id")
    public String realMediaId;
    @SerializedName("extra_streams")
    public List<IMediaModel> extraStreams;
    @SerializedName("media_source_type")
    public MediaSourceType mediaSourceType;
    /**
     * This is a list of enum constants, so any name matching no constant comes back as a null
     * entry.
     */
    @SerializedName("video_definitions")
    public ArrayList<VideoDefinition> videoDefinitions;
    @SerializedName("class_id")
    public String classId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("is_screen_share")
    public boolean isScreenShare;
    public void setVideoResolution(LPMediaResolutionModel videoResolution) {
        this.videoResolution = videoResolution;
    }
    public LPUserModel getUser() {
        return user;
    }
    public String getMediaId() {
        return mediaId;
    }
    @SerializedName("is_hand_up")
    public boolean isHandUp;
    /** Set by the UI when the media's source is a screen share. */
    public transient boolean screenShareFlag;
    public boolean isHandUp() {
        return isHandUp;
    }
    public boolean isScreenShare() {
        // True when either source says so, the JSON is_screen_share or the local flag, so clearing
        // the flag cannot hide a true JSON value.
        return isScreenShare || screenShareFlag;
    }
    public void setScreenShareFlag(boolean screenShareFlag) {
        this.screenShareFlag = screenShareFlag;
    }
    public String getRealMediaId() {
        return realMediaId;
    }
    /** Published media carry no source type: it is read from the media id's suffix. */
    public MediaSourceType getMediaSourceType() {
        // A non-null value from the JSON always wins, and mediaId is consulted only when
        // media_source_type was absent or unmatched.
        return mediaSourceType != null ? mediaSourceType : com.baijiayun.livecore.utils.LPMediaIdUtils.getMediaSourceType(mediaId);
    }
    public boolean isVideoOn() {
        return videoOn;
    }
    public boolean isAudioOn() {
        return audioOn;
    }
    public boolean hasExtraStreams() {
        // False for both a null and an empty list, so this one check covers both before
        // getExtraStreams.
        return extraStreams != null && !extraStreams.isEmpty();
    }
    public List<IMediaModel> getExtraStreams() {
        return extraStreams;
    }
}
