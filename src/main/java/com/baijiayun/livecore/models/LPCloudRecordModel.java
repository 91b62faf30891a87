package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class LPCloudRecordModel extends LPDataModel {
    @SerializedName("options")
    public LPRecordOptionModel options;
    @SerializedName("value")
    public LPRecordValueModel value;
    public static class LPRecordValueModel {
        @SerializedName("is_sdk")
        public boolean is_sdk;
        @SerializedName("status")
        public int status;
        @SerializedName("class_info")
        public Map<String,Object> class_info;
        @SerializedName("operator")
        public LPUserType operator;
        @SerializedName("trigger")
        public String trigger;
    }
    public static class LPRecordOptionModel {
        @SerializedName("all")
        public boolean all;
        @SerializedName("cache")
        public boolean cache;
    }
}
