/*
 * Gson-mapped video screenshot pairing a user id with a path string, both settable after
 * construction.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPVideoScreenshot extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("path")
    public String path;
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setPath(String path) {
        this.path = path;
    }
}
