/*
 * Holds statistic_model as a plain string, not as a parsed object.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomSurveyStatisticWrapModel extends LPResRoomModel {
    @SerializedName("statistic_model")
    public String statisticModel;
}
