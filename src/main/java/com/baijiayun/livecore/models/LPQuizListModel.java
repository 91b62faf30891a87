/*
 * A quiz list with untyped elements, so Gson gives back maps, lists, strings, Doubles or Booleans.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPQuizListModel extends LPDataModel {
    @SerializedName("quiz_model_list")
    public List<Object> quizModelList;
}
