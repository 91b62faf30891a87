/*
 * Gson model for one page message: name selects the handler and data carries its fields, which the
 * presenter treats as empty when absent.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 与动画课件网页（bridge.send / bridge.receive）往来的消息：{"name": ..., "data": {...}}
 */
public class LPAnimPPTJSWrapperModel extends LPDataModel {
    @SerializedName("name")
    public String name;
    @SerializedName("data")
    public JsonObject data;
}
