/*
 * The structured part of a chat message: a type string, key, url and size. It is also what
 * LPMessageModel.parse gets back from the parser.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPMessageDataModel extends LPDataModel {
    @SerializedName("type")
    public String type;
    @SerializedName("key")
    public String key;
    @SerializedName("url")
    public String url;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
}
