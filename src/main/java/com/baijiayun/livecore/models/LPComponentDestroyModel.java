/*
 * Gson-mapped message holding a single value, the component type read from the component_type key.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPComponentDestroyModel extends LPDataModel {
    @SerializedName("component_type")
    public String componentType;
}
