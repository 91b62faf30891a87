/*
 * Gson model of user_details, mapping each key to one LPUserAnswerDetail.
 */
package com.baijiayun.livecore.models;

import java.util.Map;
import com.google.gson.annotations.SerializedName;

public class LPAnswerRecordModel extends LPDataModel {
    @SerializedName("user_details")
    public Map<Object, LPUserAnswerDetail> userDetails;
}
