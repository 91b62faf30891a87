/*
 * Gson-mapped answer of one user to a survey, holding a text answer, the chosen options and a
 * score.
 */
package com.baijiayun.livecore.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LPSurveyAnswerModel extends LPDataModel {
    @SerializedName("survey_id")
    public int surveyId;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("text_answer")
    public String textAnswer;
    @SerializedName("choice_answer")
    public List<String> choiceAnswer;
    @SerializedName("score")
    public int score;

    /**
     * Empty constructor for deserialization and for callers that fill the fields directly.
     */
    public LPSurveyAnswerModel() {
    }

    /**
     * Stores the choice list reference as given, so later changes to that list show through this
     * answer.
     */
    public LPSurveyAnswerModel(int surveyId, String userNumber, String textAnswer, List<String> choiceAnswer, int score) {
        this.surveyId = surveyId;
        this.userNumber = userNumber;
        this.textAnswer = textAnswer;
        this.choiceAnswer = choiceAnswer;
        this.score = score;
    }

}
