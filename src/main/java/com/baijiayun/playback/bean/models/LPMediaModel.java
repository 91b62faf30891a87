/*
 * Gson fills videoOn from video_on and user from user; a missing video_on leaves videoOn false.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/**
 * A user's media state from media_publish and media_republish.
 */
public class LPMediaModel extends LPDataModel {
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("user")
    public LPUserModel user;

    public LPUserModel getUser() {
        return user;
    }
}
