/*
 * Gson-mapped answer record of one user: who answered, how long it took, and the chosen options.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPUserAnswerDetail extends LPDataModel {
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("time_used")
    public long timeUsed;
    @SerializedName("choices")
    public String[] choices;

    /** Takes the other record's answer (time used and choices), keeping this record's user. */
    public void copy(LPUserAnswerDetail other) {
        timeUsed = other.timeUsed;
        // Shares the other record's array instead of cloning it, so later element changes show in
        // both records.
        choices = other.choices;
    }
}
