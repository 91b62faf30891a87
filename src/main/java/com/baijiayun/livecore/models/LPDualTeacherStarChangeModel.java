package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.google.gson.annotations.SerializedName;

public class LPDualTeacherStarChangeModel extends LPDataModel {
    @SerializedName("interface_type")
    public InterfaceType InterfaceType;
    public static class InterfaceType {
        @SerializedName("type")
        public LPUserType type;
        public void from(String p0) {
            
        }
        public LPUserType getType() {
            return type;
        }
    }
}
