/*
 * Wraps an arbitrary JSON object under data, kept as a Gson tree rather than mapped to fields.
 */
package com.baijiayun.livecore.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class LPJsonModel extends LPDataModel {
    @SerializedName("data")
    public JsonObject data;
}
