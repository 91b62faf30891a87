/*
 * Gson-mapped support check reply. supportStatus is a loose string-to-object map, and the getter
 * returns that same map, not a copy.
 */
package com.baijiayun.livecore.models.checksupport;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPResCheckSupportModel extends LPDataModel {
    @SerializedName("support_status")
    public java.util.Map<String, Object> supportStatus;
    public java.util.Map<String, Object> getSupportStatus() {
        return supportStatus;
    }
}
