package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPMediaResolutionModel extends LPDataModel {
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
}
