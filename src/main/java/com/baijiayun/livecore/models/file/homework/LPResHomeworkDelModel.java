/*
 * Holds the homework_id that Gson reads from a homework deletion response, and exposes it through
 * a plain getter.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPResHomeworkDelModel extends LPDataModel {
    @SerializedName("homework_id")
    public String homeworkId;
    public String getHomeworkId() {
        return homeworkId;
    }
}
