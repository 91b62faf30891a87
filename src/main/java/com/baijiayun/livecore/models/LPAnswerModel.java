/*
 * Gson model of an answer sheet with its options, timing and participation counts. The accessors
 * read and write the same public fields, and setType writes judgement, since there is no separate
 * type field.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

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
    public List<LPAnswerSheetOptionModel> options;
    @SerializedName("id")
    public String id;
    @SerializedName("is_show_answer")
    public boolean isShowAnswer;
    @SerializedName("time_start")
    public long timeStart;
    @SerializedName("user_correct_count")
    public int userCorrectCount;
    @SerializedName("user_participate_count")
    public int userParticipateCount;
    @SerializedName("user_submit_count")
    public int userSubmitCount;
    public void setType(boolean judgement) {
        this.judgement = judgement;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public boolean isJudgement() {
        return judgement;
    }
    public String getDescription() {
        return description;
    }
    /**
     * Adds nothing to LPAnswerSheetModel.Options; it only gives that type a name inside this
     * class.
     */
    public static class Options extends com.baijiayun.livecore.models.LPAnswerSheetModel.Options {
    }
}
