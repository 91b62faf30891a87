package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuizCacheModel extends LPDataModel {
    @SerializedName("quiz_status_list")
    public QuizStatusList quizStatusList;
    @SerializedName("updated_quiz_id")
    public String updatedQuizId;
    public static class QuizStatusList {
        public void put(String p0, int p1) {
            
        }
    }
}
