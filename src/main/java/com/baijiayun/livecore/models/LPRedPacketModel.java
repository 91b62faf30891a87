/*
 * Gson-mapped red packet record carrying its id and a float sensitivity value.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPRedPacketModel extends LPDataModel {
    @SerializedName("id")
    public String id;
    @SerializedName("sensitivity")
    public float sensitivity;
}
