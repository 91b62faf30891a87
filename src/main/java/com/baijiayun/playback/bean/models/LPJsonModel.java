/*
 * Keeps data as an unparsed Gson JsonObject, so callers read its members themselves.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A broadcast message whose "data" object holds its key and value.
 */
public class LPJsonModel extends LPDataModel {
    @SerializedName("data")
    public JsonObject data;
}
