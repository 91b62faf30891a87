/*
 * Describes one user's up and down media links for debugging. Each direction has a server, stream
 * name and connect status. There are also audio and video flags, a block count, and down-link
 * figures held in LPLinkStreamInfoModel.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.google.gson.annotations.SerializedName;

public class LPLinkInfoModel extends LPDataModel {
    @SerializedName("up_link_server")
    public LPIpAddress upLinkServer;
    /**
     * link_type is a String here, while LPLinkStreamInfoModel and LPRuntimeInfoModel store their
     * link types as ints.
     */
    @SerializedName("link_type")
    public String linkType;
    @SerializedName("is_audio_on")
    public boolean isAudioOn;
    @SerializedName("is_video_on")
    public boolean isVideoOn;
    /**
     * Defaults to 0 when absent, which cannot be told apart from a real index of 0.
     */
    @SerializedName("up_link_index")
    public int upLinkIndex;
    @SerializedName("up_link_stream_name")
    public String upLinkStreamName;
    @SerializedName("up_link_connect_status")
    public String upLinkConnectStatus;
    @SerializedName("block_count")
    public int blockCount;
    @SerializedName("down_link_server")
    public LPIpAddress downLinkServer;
    @SerializedName("down_link_stream")
    public LPLinkStreamInfoModel downLinkStream;
    @SerializedName("down_link_connect_status")
    public String downLinkConnectStatus;
    @SerializedName("down_link_stream_name")
    public String downLinkStreamName;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("timestamp")
    public long timestamp;
}
