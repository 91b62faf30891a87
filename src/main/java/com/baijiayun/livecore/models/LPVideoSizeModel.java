/*
 * Gson-mapped video size report for one user: width, height, an angle and a session type.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPVideoSizeModel extends LPDataModel {

    public LPVideoSizeModel() {
    }

    public LPVideoSizeModel(String userId, int width, int height) {
        this.userId = userId;
        this.width = width;
        this.height = height;
    }

    /**
     * Chains to the three-argument constructor and then sets the angle. The shorter constructor
     * leaves angle and sessionType at 0.
     */
    public LPVideoSizeModel(String userId, int width, int height, int angle) {
        this(userId, width, height);
        this.angle = angle;
    }

    @SerializedName("user_id")
    public String userId;
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    @SerializedName("angle")
    public int angle;
    @SerializedName("session_type")
    public int sessionType;
}
