/*
 * Gson model of the recording broadcast: a preset key, options and a value; in a new model the
 * options and value stay null until set.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class LPCloudRecordModel extends LPDataModel {
    /** The broadcast key the recording state travels under. */
    @SerializedName("key")
    public String key = "cloud_record";
    @SerializedName("options")
    public LPRecordOptionModel options;
    @SerializedName("value")
    public LPRecordValueModel value;
    public static class LPRecordValueModel {
        /**
         * Empty value for Gson or callers; status stays 0, the stopped state.
         */
        public LPRecordValueModel() {
        }

        /** A value with the recording on (status 1) or stopped (status 0). */
        public LPRecordValueModel(boolean on) {
            status = on ? 1 : 0;
        }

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
    /**
     * Recording options; both flags are false unless the JSON or a caller sets them.
     */
    public static class LPRecordOptionModel {
        @SerializedName("all")
        public boolean all;
        @SerializedName("cache")
        public boolean cache;
    }
}
