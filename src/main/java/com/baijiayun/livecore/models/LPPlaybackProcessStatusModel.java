/*
 * Playback processing status, with an int flag for a long-term class.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPPlaybackProcessStatusModel extends LPDataModel {
    @SerializedName("status")
    public int status;
    @SerializedName("is_long_term")
    public int isLongTerm;
    /**
     * True only for exactly 1. A value of 0, 2 or any other number gives false.
     */
    public boolean isLongTermClass() {
        return isLongTerm == 1;
    }
}
