/*
 * Gson model holding one LPDocumentModel under the doc key, null if the message omits it.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocumentModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomDocAddModel extends LPResRoomModel {
    @SerializedName("doc")
    public LPDocumentModel doc;
}
