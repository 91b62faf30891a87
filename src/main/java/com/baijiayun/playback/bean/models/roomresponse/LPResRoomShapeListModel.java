/*
 * Gson-mapped shape message that carries either one shape, a list, an append list or just a shape
 * id, on a page of a document. Equality and hashing both look only at the shape id, so such
 * messages can be kept in sets or found in lists by the shape they name.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A shape message: shape_add/append/update/del and shape_all_res.
 */
public class LPResRoomShapeListModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page")
    public int page;
    @SerializedName("shape")
    public LPShapeModel shape;
    @SerializedName("shape_list")
    public List<LPShapeModel> shapeList;
    @SerializedName("shape_append_list")
    public List<LPShapeModel> shapeAppendList;
    @SerializedName("shape_id")
    public String shapeId;

    /**
     * Shape messages are equal when they name the same shape.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LPResRoomShapeListModel)) return false;
        LPResRoomShapeListModel other = (LPResRoomShapeListModel) obj;
        // A message carrying a whole shape takes its id from it; others, which carry only
        // shape_id, use that. For example, shape.id "a1" equals a message with shapeId "a1".
        String id = shape != null ? shape.id : shapeId;
        String otherId = other.shape != null ? other.shape.id : other.shapeId;
        // With no id on this side the result is always false, so id-less messages never match, not
        // even themselves.
        return id != null && id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Picks the id the same way as equals, so equal messages hash alike; no id hashes to 0.
        String id = shape != null ? shape.id : shapeId;
        return id == null ? 0 : id.hashCode();
    }
}
