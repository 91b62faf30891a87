/*
 * A Gson model: each field is filled from the JSON key in its annotation, and a missing key leaves
 * ints at 0 and references null.
 */
package com.baijiayun.livecore;

import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

public class ForbidAllModel extends LPDataModel {
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("group")
    public int group;
    @SerializedName("duration")
    public int duration;
    @SerializedName("class_id")
    public String classId;
}
