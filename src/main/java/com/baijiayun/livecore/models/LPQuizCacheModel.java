package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPQuizCacheModel extends LPDataModel {
    @SerializedName("quiz_status_list")
    public List<Object> quizStatusList;
    @SerializedName("updated_quiz_id")
    public String updatedQuizId;
}
