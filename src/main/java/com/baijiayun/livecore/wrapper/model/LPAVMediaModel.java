/*
 * Gson model of one media stream. Each field is filled from the JSON key in its SerializedName, so
 * renaming a Java field changes nothing on the wire, while editing an annotation changes which key
 * is read. It holds the audio and video flags, link and media types, the peer's address and port,
 * the play URL and several counters. Keys missing from the JSON leave Java defaults: false, 0 or
 * null.
 */
package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.context.LPConstants.LPMediaType;
import com.google.gson.annotations.SerializedName;

public class LPAVMediaModel {
    @SerializedName("tag")
    public String tag;
    @SerializedName("is_video_on")
    public boolean isVideoOn;
    @SerializedName("is_audio_on")
    public boolean isAudioOn;
    @SerializedName("user_link_type")
    public LPLinkType userLinkType;
    @SerializedName("media_type")
    public LPMediaType mediaType;
    @SerializedName("user_ip_addr")
    public String userIpAddr;
    @SerializedName("user_port")
    public int userPort;
    @SerializedName("play_url")
    public String playUrl;
    @SerializedName("stream_block_count")
    public int streamBlockCount;
    @SerializedName("stream_id")
    public int streamId;
    @SerializedName("user_publish_index")
    public int userPublishIndex;
    @SerializedName("video_offset")
    public int videoOffset;
    @SerializedName("stream_switch_count")
    public int streamSwitchCount;
}
