/*
 * Places one element in a document view. Position and size stay strings as received, while max and
 * full are ints.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDocViewElementModel extends LPDataModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("max")
    public int max;
    @SerializedName("full")
    public int full;
    /**
     * These are left as strings, so parsing them is up to the reader, and an absent key gives
     * null, not 0.
     */
    @SerializedName("x")
    public String x;
    @SerializedName("y")
    public String y;
    @SerializedName("width")
    public String width;
    @SerializedName("height")
    public String height;
}
