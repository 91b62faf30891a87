/*
 * Gson model with one LPEndType read from conflict_end_type; getConflictEndType returns that field
 * unchanged, null when the key was absent, and the class can be used as an ILoginConflictModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomLoginConflictModel extends LPResRoomModel implements ILoginConflictModel {
    @SerializedName("conflict_end_type")
    public LPConstants.LPEndType conflictEndType;
    public LPConstants.LPEndType getConflictEndType() {
        return conflictEndType;
    }
}
