/*
 * Gson-mapped status of one study room user: name, number, a long duration and a rank. The leave,
 * hang-up and active states arrive as ints, not booleans, and each reads 0 when absent.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPStudyUserStatus extends LPDataModel {
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("duration")
    public long duration;
    @SerializedName("rank")
    public int rank;
    @SerializedName("is_leave")
    public int isLeave;
    @SerializedName("is_hang_up")
    public int isHangUp;
    @SerializedName("is_active")
    public int isActive;
}
