/*
 * A generic key and value pair, built by Gson or by the two-argument constructor.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPKVModel extends LPDataModel {
    @SerializedName("key")
    public String key;
    /**
     * As a plain Object, this gets a Double from Gson for any JSON number, so 3 comes back as 3.0,
     * and a map for a JSON object.
     */
    @SerializedName("value")
    public Object value;

    public LPKVModel() {
    }

    public LPKVModel(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
