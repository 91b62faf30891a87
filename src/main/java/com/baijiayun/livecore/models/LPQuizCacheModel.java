/*
 * Maps string keys to boxed Integer statuses, which may be null, plus the id of the quiz last
 * updated.
 */
package com.baijiayun.livecore.models;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class LPQuizCacheModel extends LPDataModel {
    @SerializedName("quiz_status_list")
    public HashMap<String, Integer> quizStatusList;
    @SerializedName("updated_quiz_id")
    public String updatedQuizId;
}
