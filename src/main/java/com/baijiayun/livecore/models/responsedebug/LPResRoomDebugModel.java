/*
 * Envelope for a room debug message: to and from strings, plus a data object that Gson leaves as
 * raw, untyped JSON.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.google.gson.JsonObject;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomDebugModel extends LPDataModel {
    @SerializedName("data")
    public JsonObject data;
    @SerializedName("to")
    public String to;
    @SerializedName("from")
    public String from;
    public static class From {
    }
}
