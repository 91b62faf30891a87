/*
 * Update to the player views, made of an action, an id, a media id and the set of player
 * positions. copy gives a new model whose set can change without touching the source's set.
 */
package com.baijiayun.livecore.models;

import java.util.Set;
import java.util.HashSet;
import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;

public class LPPlayerViewUpdateModel extends LPDataModel {
    @SerializedName("action")
    public LPConstants.LPPlayerAction action;
    @SerializedName("id")
    public String id;
    @SerializedName("media_id")
    public String mediaId;
    @SerializedName("all")
    public Set<PlayerPosition> all;

    /** A copy with its own set of positions, so that the copy's id can be set apart. */
    public static LPPlayerViewUpdateModel copy(LPPlayerViewUpdateModel model) {
        LPPlayerViewUpdateModel copy = new LPPlayerViewUpdateModel();
        copy.action = model.action;
        copy.id = model.id;
        copy.mediaId = model.mediaId;
        // Only the set is new. The PlayerPosition objects are shared, so editing a position in one
        // model shows in the other. A null set stays null, and a null model throws
        // NullPointerException.
        copy.all = model.all == null ? null : new HashSet<>(model.all);
        return copy;
    }

    /**
     * With no equals or hashCode, positions in a set are told apart by identity, so two with equal
     * fields both stay.
     */
    public static class PlayerPosition {
        @SerializedName("id")
        public String id;
        @SerializedName("media_id")
        public String mediaId;
        @SerializedName("x")
        public String x;
        @SerializedName("y")
        public String y;
        @SerializedName("width")
        public String width;
        @SerializedName("height")
        public String height;
        @SerializedName("max")
        public int max;
        @SerializedName("full")
        public int full;
    }
}
