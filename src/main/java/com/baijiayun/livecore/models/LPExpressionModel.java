/*
 * A chat expression entry with a key, an image url and a box name. The IExpressionModel getters
 * return the Gson-filled fields unchanged.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.google.gson.annotations.SerializedName;

public class LPExpressionModel extends LPDataModel implements IExpressionModel {
    @SerializedName("key")
    public String key;
    @SerializedName("url")
    public String url;

    @SerializedName("box_name")
    public String boxName;
    public String getKey() {
        return key;
    }
    public String getBoxName() {
        return boxName;
    }
    public String getUrl() {
        return url;
    }
}
