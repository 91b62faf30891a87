/*
 * A gift record with a float amount, an int type and a long timestamp. It declares no methods of
 * its own.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IGiftModel;
import com.google.gson.annotations.SerializedName;

public class LPGiftModel extends LPDataModel implements IGiftModel {
    @SerializedName("amount")
    public float amount;
    @SerializedName("type")
    public int type;
    @SerializedName("timestamp")
    public long timestamp;
}
