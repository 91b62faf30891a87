/*
 * Gson fills these fields from the user centre JSON, with unread_message read into unreadMessage.
 * No setters exist, so values stay as parsed.
 */
package com.nj.baijiayun.module_main.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * The user centre's head: the signed-in user's name and avatar and whether there is unread mail.
 */
public class UserCenterBean {
    private String nickname;
    private String avatar;
    @SerializedName("unread_message")
    private int unreadMessage;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * A plain count, and 0 when the key is missing from the JSON.
     */
    public int getUnreadMessage() {
        return unreadMessage;
    }
}
