/*
 * Play credentials filled by Gson and read by VideoPlayHelper. Only room code and user name have
 * setters, so a token can be built from a one-to-one token.
 */
package com.nj.baijiayun.module_public.helper.videoplay;

import com.google.gson.annotations.SerializedName;

/**
 * What the server hands out to play a lesson: a room code and user name for a live class, a
 * video id and token for a video.
 */
public class PlayTokenWrapper {
    @SerializedName("room_code")
    private String roomCode;
    @SerializedName("user_name")
    private String userName;
    /**
     * Stays 0 when the JSON has no video_id.
     */
    @SerializedName("video_id")
    private long videoId;
    /**
     * No annotation, so Gson matches the JSON keys "token" and "title" by field name.
     */
    private String token;
    private String title;

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }
}
