package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDisableOtherStuVideoModel extends LPDataModel {
    @SerializedName("disable")
    public boolean disable;

    public boolean isDisable() {
        return disable;
    }
}
