/*
 * Holds the room's colour settings as raw strings that Gson maps from snake_case keys. Nothing
 * here parses or checks them. Any key missing from the JSON leaves its field null, so each reader
 * must supply its own fallback colour.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class CustomColor extends LPDataModel {
    @SerializedName("blackboard_color")
    public String blackboardColor;
    @SerializedName("product_color")
    public String productColor;
    @SerializedName("window_bg_color")
    public String windowBgColor;
    @SerializedName("brand_container_color")
    public String brandContainerColor;
    @SerializedName("room_bg_color")
    public String roomBgColor;
    @SerializedName("bottom_menu_text_color")
    public String bottomMenuTextColor;
    @SerializedName("main_text_color")
    public String mainTextColor;
    @SerializedName("assistant_text_color")
    public String assistantTextColor;
    @SerializedName("negative_bg_color")
    public String negativeBgColor;
    @SerializedName("negative_text_color")
    public String negativeTextColor;
    @SerializedName("positive_text_color")
    public String positiveTextColor;
}
