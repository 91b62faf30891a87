/*
 * A width and height pair, built by Gson through the no-arg constructor or directly with both
 * values, e.g. new LPMediaResolutionModel(640, 480).
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPMediaResolutionModel extends LPDataModel {

    public LPMediaResolutionModel() {
    }

    public LPMediaResolutionModel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
}
