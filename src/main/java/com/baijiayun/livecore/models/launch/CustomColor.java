package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class CustomColor extends LPDataModel {
    @SerializedName("blackboard_color")
    public String blackboardColor;
}
