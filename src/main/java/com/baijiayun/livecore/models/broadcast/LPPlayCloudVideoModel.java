/*
 * Gson-mapped playback state of a cloud video: url, status, current time and playback rate. It
 * also holds the sender id and whether the state came from the broadcast cache. Only the url has a
 * getter; the other fields are read directly.
 */
package com.baijiayun.livecore.models.broadcast;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPPlayCloudVideoModel extends LPDataModel {
    @SerializedName("is_from_broadcast_cache")
    public boolean isFromBroadcastCache;
    @SerializedName("from_id")
    public String fromId;
    @SerializedName("status")
    public int status;
    @SerializedName("url")
    public String url;
    @SerializedName("current_time")
    public int currentTime;
    @SerializedName("playback_rate")
    public float playbackRate;
    public String getUrl() {
        return url;
    }
}
