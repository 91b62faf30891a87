/*
 * Gson model of a sheet's kind, countdown times, description and options. Its nested Options class
 * is empty and serves as the base of LPAnswerModel.Options.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAnswerSheetModel extends LPDataModel {
    @SerializedName("is_judgement")
    public boolean isJudgement;
    @SerializedName("start_count_down_time")
    public long startCountDownTime;
    @SerializedName("count_down_time")
    public long countDownTime;
    @SerializedName("desc")
    public String desc;
    @SerializedName("options")
    public java.util.List<LPAnswerSheetOptionModel> options;
    public static class Options {
    }
}
