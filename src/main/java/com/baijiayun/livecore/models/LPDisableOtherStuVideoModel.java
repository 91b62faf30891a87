/*
 * Carries a disable flag and a flag for whether the message came from cache. The two getters
 * return the Gson-filled fields unchanged.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDisableOtherStuVideoModel extends LPDataModel {
    @SerializedName("disable")
    public boolean disable;

    @SerializedName("is_from_cache")
    public boolean isFromCache;
    public boolean isFromCache() {
        return isFromCache;
    }
    public boolean isDisable() {
        return disable;
    }
}
