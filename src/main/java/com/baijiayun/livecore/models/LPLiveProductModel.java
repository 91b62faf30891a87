/*
 * Product state with an id and an on-shelf flag. setOnShelf lets local code change the flag after
 * Gson has filled it.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPLiveProductModel extends LPDataModel {
    @SerializedName("on_shelf")
    public boolean onShelf;
    @SerializedName("id")
    public String id;
    public boolean isOnShelf() {
        return onShelf;
    }
    public void setOnShelf(boolean onShelf) {
        this.onShelf = onShelf;
    }
    public String getId() {
        return id;
    }
}
