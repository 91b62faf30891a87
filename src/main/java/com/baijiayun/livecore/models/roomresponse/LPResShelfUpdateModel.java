/*
 * Gson model of a shelf change: an on_shelf int, one shelf id and an array of shelf ids.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResShelfUpdateModel extends LPResRoomModel {
    @SerializedName("on_shelf")
    public int onShelf;
    @SerializedName("shelf_id")
    public String shelfId;

    /**
     * Gson can build instances through this no-argument constructor before it fills the fields.
     */
    public LPResShelfUpdateModel() {
    }

    /**
     * Builds an instance in code; the array is stored as given, not copied.
     */
    public LPResShelfUpdateModel(String[] shelfIds, int onShelf, String shelfId) {
        this.shelfIds = shelfIds;
        this.onShelf = onShelf;
        this.shelfId = shelfId;
    }

    @SerializedName("shelf_ids")
    public String[] shelfIds;
    public String[] getShelfIds() {
        return shelfIds;
    }
}
