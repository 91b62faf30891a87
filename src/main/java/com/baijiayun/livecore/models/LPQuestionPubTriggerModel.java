/*
 * A trigger carrying only a message_type string.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuestionPubTriggerModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
}
