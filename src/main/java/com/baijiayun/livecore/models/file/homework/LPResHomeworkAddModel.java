/*
 * Gson-mapped reply to adding homework that wraps the resulting LPHomeworkModel, which is null
 * when the key is missing.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPResHomeworkAddModel extends LPDataModel {
    @SerializedName("homework_model")
    public LPHomeworkModel homeworkModel;
    public LPHomeworkModel getHomeworkModel() {
        return homeworkModel;
    }
}
