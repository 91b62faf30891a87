/*
 * Gson model of one option: its text, three flags and a selection count; missing keys leave the
 * flags false and the count 0.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAnswerSheetOptionModel extends LPDataModel {
    @SerializedName("text")
    public String text;
    @SerializedName("is_right")
    public boolean isRight;
    @SerializedName("is_correct")
    public boolean isCorrect;
    @SerializedName("is_active")
    public boolean isActive;
    @SerializedName("selected_count")
    public int selectedCount;
}
