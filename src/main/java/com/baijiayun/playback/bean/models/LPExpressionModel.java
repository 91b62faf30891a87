/*
 * Field names match the JSON keys; url also names its key explicitly.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/**
 * One chat emoji: "[key]" in a message stands for the image at url.
 */
public class LPExpressionModel {
    public String key;
    public String name;
    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
