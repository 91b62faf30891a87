/*
 * Gson-mapped wrapper around one long value named ts.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPTSModel extends LPDataModel {
    @SerializedName("ts")
    public long ts;
}
