package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAnswerModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("judgement")
    public boolean judgement;
    @SerializedName("duration")
    public int duration;
    @SerializedName("description")
    public String description;
    @SerializedName("options")
    public Options options;
    public boolean isJudgement() {
        return judgement;
    }
    public String getDescription() {
        return description;
    }
    public static class Options extends com.baijiayun.livecore.models.LPAnswerSheetModel.Options {
    }
}
