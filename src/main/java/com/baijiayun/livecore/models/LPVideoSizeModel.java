package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPVideoSizeModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    @SerializedName("session_type")
    public int sessionType;
}
