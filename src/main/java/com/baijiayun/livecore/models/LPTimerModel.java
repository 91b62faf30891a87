/*
 * Gson-mapped timer message: a user id plus a nested value object whose only field is a long
 * duration.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPTimerModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("value")
    public ValueBean value;

    public static class ValueBean {
        @SerializedName("duration")
        public long duration;
    }
}
