/*
 * Carries one dual-teacher interaction effect from the LPDualTeacherInteractionEffect enum,
 * together with the sending device id and a name.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPDualTeacherInteractionEffect;
import com.google.gson.annotations.SerializedName;

public class LPDualTeacherInteractionModel extends LPDataModel {
    /**
     * Under Gson, an effect name that matches no enum constant leaves this null.
     */
    @SerializedName("value")
    public LPConstants.LPDualTeacherInteractionEffect value;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("name")
    public String name;
}
