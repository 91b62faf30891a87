/*
 * Read-only, Gson-filled token for a one-to-one room; DownloadListenerAdapter copies its two
 * fields into a PlayTokenWrapper for VideoPlayHelper.
 */
package com.nj.baijiayun.module_public.helper.videoplay;

import com.google.gson.annotations.SerializedName;

/**
 * The room code and user name of a one-to-one live class.
 */
public class OneToOneTokenWrapper {
    @SerializedName("room_code")
    private String roomCode;
    @SerializedName("user_name")
    private String userName;

    public String getRoomCode() {
        return roomCode;
    }

    public String getUserName() {
        return userName;
    }
}
