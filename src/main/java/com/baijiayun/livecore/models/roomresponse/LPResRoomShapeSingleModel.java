/*
 * Gson model of one LPShapeModel together with its doc id, page and layer.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPShapeModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomShapeSingleModel extends LPResRoomModel {
    @SerializedName("shape")
    public LPShapeModel shape;
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page")
    public int page;
    @SerializedName("layer")
    public String layer;
    /**
     * Gives the same value as LPResRoomModel.getMessageType.
     */
    public String getMessageType() {
        return messageType;
    }
}
