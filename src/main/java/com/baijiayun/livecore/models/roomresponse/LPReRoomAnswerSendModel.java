/*
 * Adds an LPAnswerModel and a long answer_id to LPResRoomModel. The id is 0 when its key is
 * absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPAnswerModel;

import com.google.gson.annotations.SerializedName;

public class LPReRoomAnswerSendModel extends LPResRoomModel {
    @SerializedName("answer")
    public LPAnswerModel answer;
    @SerializedName("answer_id")
    public long answerId;
}
