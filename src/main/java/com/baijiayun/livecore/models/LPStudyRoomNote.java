/*
 * Gson-mapped study room note with a title string and a content string.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPStudyRoomNote extends LPDataModel {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
