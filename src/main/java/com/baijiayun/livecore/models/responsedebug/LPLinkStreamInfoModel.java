/*
 * Holds down-link stream statistics. Most values are boxed types, so a missing key stays null
 * instead of 0.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPLinkStreamInfoModel extends LPDataModel {
    /**
     * Unboxing a null Double or Integer throws NullPointerException, so check for null before
     * arithmetic. The primitives linkType and bufferTimeMax read 0 instead.
     */
    @SerializedName("audio_buffer_length")
    public Double audioBufferLength;
    @SerializedName("audio_bytes_per_second")
    public Integer audioBytesPerSecond;
    @SerializedName("audio_loss_rate")
    public Integer audioLossRate;
    @SerializedName("link_type")
    public int linkType;
    @SerializedName("buffer_time_max")
    public double bufferTimeMax;
    @SerializedName("video_bytes_per_second")
    public Integer videoBytesPerSecond;
    @SerializedName("video_buffer_length")
    public Double videoBufferLength;
    @SerializedName("video_loss_rate")
    public Integer videoLossRate;
}
