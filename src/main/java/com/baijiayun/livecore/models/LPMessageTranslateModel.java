/*
 * Translation result for one chat message, matched to it by message_id.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPMessageTranslateModel extends LPDataModel {
    @SerializedName("message_id")
    public String messageId;
    @SerializedName("result")
    public String result;
}
