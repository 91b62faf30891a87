package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDocTranslateProgressModel extends LPDataModel {
    @SerializedName("progress")
    public int progress;
    @SerializedName("fid")
    public String fid;
}
