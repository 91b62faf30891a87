/*
 * Gson model of record_award, a HashMap from string keys to award counts.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.HashMap;

public class LPAwardAllRecord extends LPDataModel {
    @SerializedName("record_award")
    public HashMap<String,LPAwardUserInfo> recordAward;
}
